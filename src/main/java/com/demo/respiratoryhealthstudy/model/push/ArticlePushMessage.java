package com.demo.respiratoryhealthstudy.model.push;

/**
 * The JSON payload of an article push: the title and the page to open.
 */
public class ArticlePushMessage {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
