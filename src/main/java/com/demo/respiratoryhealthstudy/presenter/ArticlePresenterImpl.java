/*
 * Resolves a banner type to an article code and requests that page through the research SDK's
 * article provider. The response goes to handleArticleResponse, which shows the list and works out
 * whether more pages exist. loadCachedArticles reads back what loadArticles stored and takes the
 * same path, so only pages fetched online before can be shown offline. Server failures and thrown
 * errors both go to showError, and a missing cache entry goes to showEmpty.
 */
package com.demo.respiratoryhealthstudy.presenter;

import com.demo.respiratoryhealthstudy.contract.ArticlePresenter;
import com.demo.respiratoryhealthstudy.model.NetErrorMsg;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.bridge.ArticleInfoResp;
import com.huawei.hiresearch.common.model.PageInfo;
import com.huawei.hiresearch.research.ResearchManager;
import com.huawei.hiresearch.research.ResearchManager2;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.research.provider.ArticleProvider;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;

import java.lang.reflect.Type;

/**
 * Pages through articles by banner type. Each successful response is cached as JSON under its
 * article code and page so it can be shown offline.
 */
public class ArticlePresenterImpl extends ArticlePresenter {
    /**
     * Set once in the constructor, and stays null when ResearchManager2 returns no manager for the
     * project code.
     */
    private ArticleProvider articleProvider;

    /**
     * The project is registered first so that the getInstance lookup below can find its manager.
     */
    public ArticlePresenterImpl(){
        ensureProject(URLS.PROJECT_CODE);
        ResearchManager researchManager = ResearchManager2.getInstance(URLS.PROJECT_CODE);
        if(researchManager!=null){
            articleProvider = researchManager.getArticleProvider();
        }
    }

    /**
     * 展示文章
     */
    private void handleArticleResponse(int page, ArticleInfoResp response) {
        if (view == null) {
            return;
        }
        ArticleInfos articleInfos = response.getData();
        // More data exists when the total exceeds the items covered so far: with a total of 20 at
        // page 2, 2*7 = 14 < 20 gives true, and at page 3, 21 >= 20 gives false.
        view.showArticles(articleInfos.getArticleList(),response.getData().getTotal()>(page*PAGE_SIZE));

    }

    /**
     * ResearchManager2 is initialized and the project added only when the singleton is missing or
     * has no manager for this code, so a project that is already registered is left as it is.
     */
    private void ensureProject(String projectCode) {
        if (ResearchManager2.getInstance() == null || ResearchManager2.getInstance().getResearchManager(projectCode) == null) {
            ResearchManager2.init(Utils.getApp());
            ResearchManager2.getInstance().addStudyProject(new ResearchConfig(projectCode));
        }
    }

    public static final int PAGE_SIZE = 7;

    /**
     * Maps banner types 1 to 3 to an article code, choosing one of two codes by URLS.isRelease();
     * any other type yields null, which string concatenation turns into the key prefix "null".
     */
    private String getArticleCode(int bannerType) {
        String code = null;
        switch (bannerType) {
            case 1:
                code = URLS.isRelease() ? "Nyc0B7yX" : "a7APnFiV";
                break;
            case 2:
                code = URLS.isRelease() ? "RapsdhCC" : "cJBKCA5c";
                break;
            case 3:
                code = URLS.isRelease() ? "66FjlUYD" : "KO5lP97A";
                break;
            default:
                break;
        }
        return code;
    }

    @Override
    public void loadArticles(int bannerType, int page) {
        if (null == view) {
            return;
        }

        PageInfo pageInfo = new PageInfo(PAGE_SIZE, page);
        // The code and the page make the cache key, so each page of a banner type is cached
        // apart.
        String code = getArticleCode(bannerType);
        addSubscription(articleProvider.getArticleList(pageInfo, code)
                .subscribe(it -> {
                    if (it.getSuccess()) {
                        String string = new Gson().toJson(it);
                        SPUtil.putData(code + page, string);
                        handleArticleResponse(page, it);
                    } else {
                        LogUtils.i(TAG, "code:" + it.getCode() + "---message:" + it.getMessage());
                        // The server code is parsed as an int for NetErrorMsg, so it has to be
                        // numeric, and the two boolean flags are set the opposite way to the
                        // throwable branch below.
                        view.showError(new NetErrorMsg(false, true,Integer.parseInt(it.getCode()), it.getMessage()));
                    }
                }, throwable -> {
                    LogUtils.i(TAG, "getArticles error message:" + throwable.getMessage());
                    // There is no server code here, so the throwable's hash code fills the numeric
                    // slot.
                    view.showError(new NetErrorMsg(true, false,throwable.hashCode(), throwable.getMessage()));
                })
        );
    }

    @Override
    public void loadCachedArticles(int bannerType, int page) {
        if (view == null) {
            return;
        }
        Type type = new TypeToken<ArticleInfoResp>() {
        }.getType();
        String code = getArticleCode(bannerType);
        // The empty default means nothing has been cached yet for this code and page, which
        // leads to showEmpty.
        String cacheData = SPUtil.getData(code + page, "");
        LogUtils.i(TAG, "cacheData:" + cacheData);
        if (!cacheData.isEmpty()) {
            // Gson rebuilds the whole ArticleInfoResp, including its total, so the page math in
            // handleArticleResponse gives the same result as online.
            ArticleInfoResp response = new Gson().fromJson(cacheData, type);
            handleArticleResponse(page, response);
        } else {
            view.showEmpty();
        }
    }
}
