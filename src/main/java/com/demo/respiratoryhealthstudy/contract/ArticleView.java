/*
 * View side of the article contract, which receives one page of items with a flag for further
 * pages, an empty state, or an error message object.
 */
package com.demo.respiratoryhealthstudy.contract;

import com.demo.respiratoryhealthstudy.base.BaseView;
import com.misanix.common.http.BaseErrorMsg;

import java.util.List;

public interface ArticleView<T> extends BaseView {
    /**
     * 展示文章列表
     * @param list 文章列表
     * @param hasMoreData true:有更多的文章
     */
    void showArticles(List<T> list, boolean hasMoreData);

    /**
     * 显示无数据布局
     */
    void showEmpty();

    /**
     * 显示错误提示
     */
    void showError(BaseErrorMsg netErrorMsg);
}
