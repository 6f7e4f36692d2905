/*
 * Holds one user profile as plain fields that UserInfoBeanDao maps to the USER_INFO_BEAN table,
 * where healthCode is the primary key. The class has no logic, and each getter and setter only
 * reads or writes its own field.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

/**
 * Row of USER_INFO_BEAN: the profile of a user.
 */
public class UserInfoBean {
    /**
     * Serves as the row's primary key: it must be non-null for an insert, and an insert with a
     * healthCode already stored collides with the existing row.
     */
    private String healthCode;
    /**
     * These string fields, like province and city, may be null, which the DAO stores as NULL.
     */
    private String userName;
    private String userPhoto;
    private String photo;
    private String phoneNumber;
    /**
     * The int fields and time are primitives, so they default to 0 and are always stored, since
     * their columns are NOT NULL.
     */
    private int age;
    private int gender;
    private int birthday;
    private int height;
    private int weight;
    private String province;
    private String city;
    private long time;

    /**
     * Parameters follow the column order 0 to 12 that UserInfoBeanDao.readEntity reads, healthCode
     * first and time last.
     */
    public UserInfoBean(String healthCode, String userName, String userPhoto, String photo, String phoneNumber, int age, int gender, int birthday, int height, int weight, String province, String city, long time) {
        this.healthCode = healthCode;
        this.userName = userName;
        this.userPhoto = userPhoto;
        this.photo = photo;
        this.phoneNumber = phoneNumber;
        this.age = age;
        this.gender = gender;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.province = province;
        this.city = city;
        this.time = time;
    }

    /**
     * Leaves healthCode null, so such a bean can't be inserted until setHealthCode gives it a key.
     */
    public UserInfoBean() {
    }

    public String getHealthCode() {
        return healthCode;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
