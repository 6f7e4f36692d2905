package com.study.announce.bridge;

/**
 * Reply of authservice/v1/app/notice: {success, message, status, content, url}, where status 1
 * means a notice is to be shown, with content as its text and url as its page.
 */
public class NoticeBeanResp {
    private boolean success;
    private String message;
    private int status;
    private String content;
    private String url;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
