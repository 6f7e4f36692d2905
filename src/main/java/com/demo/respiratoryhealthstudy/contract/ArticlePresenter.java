/*
 * Contract for a presenter that loads one page of articles for a banner type, either from the
 * local cache or from the network.
 */
package com.demo.respiratoryhealthstudy.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

public abstract class ArticlePresenter extends BasePresenter<ArticleView> {
    /**
     * 加载本地文章
     */
    public abstract void loadCachedArticles(int bannerType, int page);

    /**
     * 加载网络文章
     */
    public abstract void loadArticles(int bannerType, int page);

}
