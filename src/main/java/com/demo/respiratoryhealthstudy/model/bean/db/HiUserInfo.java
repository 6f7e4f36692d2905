package com.demo.respiratoryhealthstudy.model.bean.db;

/**
 * Row of HI_USER_INFO: a profile waiting to be uploaded to the research cloud, as JSON.
 */
public class HiUserInfo {
    private String id;
    private String userInfo;

    public HiUserInfo(String id, String userInfo) {
        this.id = id;
        this.userInfo = userInfo;
    }

    public HiUserInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
