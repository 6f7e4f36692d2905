/*
 * View side of the banner contract, which receives the banner's article list, an error text, an
 * unsuccessful banner response, or an empty state.
 */
package com.demo.respiratoryhealthstudy.contract;

import com.demo.respiratoryhealthstudy.base.BaseView;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;

import java.util.List;

public interface BannerView extends BaseView {

    void showArticles(List<ArticleInfo> list);

    /**
     * 显示错误提示
     */
    void showError(String message);

    void showBannerResult(BannerResp bannerResp);

    void showEmpty();

}
