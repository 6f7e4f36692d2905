package com.huawei.hiresearch.bridge.model.bridge;

import java.util.List;

/** Stand-in for the HiResearch SDK's article page (not served): the page's articles and the total count. */
public class ArticleInfos {
    private final List<ArticleInfo> articleList;
    private final int total;

    public ArticleInfos(List<ArticleInfo> articleList, int total) {
        this.articleList = articleList;
        this.total = total;
    }

    public List<ArticleInfo> getArticleList() {
        return articleList;
    }

    public int getTotal() {
        return total;
    }
}
