package com.huawei.hiresearch.bridge.model.bridge;

/** Stand-in for the HiResearch SDK's article (not served), read from stubs/data; plain fields for Gson. */
public class ArticleInfo {
    private String id;
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
