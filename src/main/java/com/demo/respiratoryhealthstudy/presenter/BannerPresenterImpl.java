/*
 * Loads the study's banner response through the article provider, caches each successful one as
 * JSON under the single key "request_banner", and replays that entry in loadCachedBanners.
 * initProvider has to run first, because it sets the provider and creates the list that
 * handleBannerResponse refills. Unsuccessful responses go back to the view as a rebuilt
 * BannerResp, and thrown errors go back as their message text.
 */
package com.demo.respiratoryhealthstudy.presenter;

import com.demo.respiratoryhealthstudy.contract.BannerPresenter;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.huawei.hiresearch.research.ResearchManager;
import com.huawei.hiresearch.research.ResearchManager2;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.research.provider.ArticleProvider;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BannerPresenterImpl extends BannerPresenter {
    /**
     * Set by initProvider, and stays null when ResearchManager2 returns no manager for the project
     * code.
     */
    private ArticleProvider articleProvider;
    /**
     * Created in initProvider. Every handled response, cached or network, replaces its content.
     */
    private List<ArticleInfo> articles;

    /**
     * 展示文章
     */
    private void handleBannerResponse(BannerResp response) {
        if (view == null) {
            return;
        }
        ArticleInfos articleInfos = response.getData();
        // The field itself is passed on every call, so the view always receives the same list
        // instance.
        articles.clear();
        articles.addAll(articleInfos.getArticleList());
        view.showArticles(articles);

    }

    private void ensureProject(String projectCode) {
        if (ResearchManager2.getInstance() == null || ResearchManager2.getInstance().getResearchManager(projectCode) == null) {
            ResearchManager2.init(Utils.getApp());
            ResearchManager2.getInstance().addStudyProject(new ResearchConfig(projectCode));
        }
    }

    private void showNoData(int statusCode, String code, String message, Boolean success) {
        if (view == null) {
            return;
        }
        LogUtils.i(TAG, "noData code:" + code + "---message:" + message);
        // Rebuilds a BannerResp from the failed response's status, code, message and success flag;
        // String.valueOf turns a null code into "null".
        view.showBannerResult(new BannerResp(statusCode, String.valueOf(code), message, success));
    }
    private void showError(Throwable throwable) {
        if (view == null) {
            return;
        }
        view.showError(throwable.getMessage());
    }

    @Override
    public void loadBanners(int bannerType) {
        addSubscription(articleProvider.getBannerList2().subscribe(response -> {
            if (response.getSuccess()) {
                // Only successful responses are cached, so a failure never overwrites the last
                // good banner data.
                SPUtil.putData("request_banner", new Gson().toJson(response));
                handleBannerResponse(response);
            } else {
                showNoData(response.getStatusCode(), response.getCode(), response.getMessage(), response.getSuccess());
            }
        }, throwable -> showError(throwable)));
    }

    @Override
    public void loadCachedBanners() {
        Type type = new TypeToken<BannerResp>() {
        }.getType();
        String cacheData = SPUtil.getData("request_banner", "");
        LogUtils.i(TAG, "cacheData:" + cacheData);
        // An empty string is the default for a missing key, so it stands for no cached banners
        // yet.
        if (!cacheData.isEmpty()) {
            BannerResp response = new Gson().fromJson(cacheData, type);
            handleBannerResponse(response);
        } else {
            // The cached branch needs no check here because handleBannerResponse tests the view
            // itself.
            if (view == null) {
                return;
            }
            view.showEmpty();
        }
    }

    @Override
    public void initProvider() {
        // Registers the project when needed, before looking up its research manager.
        ensureProject(URLS.PROJECT_CODE);
        ResearchManager researchManager = ResearchManager2.getInstance(URLS.PROJECT_CODE);
        if (researchManager!=null){
            articleProvider = researchManager.getArticleProvider();
        }
        BridgeManager2.getInstance(URLS.PROJECT_CODE).getCommonProvider();
        List<ArticleInfo> bannerList = new ArrayList<>(0);
        List<ArticleInfo> healthyEatList = new ArrayList<>(0);
        List<ArticleInfo> sexyBodyList = new ArrayList<>(0);
        articles = new ArrayList<>(0);
        List<ArticleInfo> experienceSharingList = new ArrayList<>(0);
    }
}
