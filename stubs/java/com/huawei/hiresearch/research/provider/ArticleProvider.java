package com.huawei.hiresearch.research.provider;

import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.StandInCloud;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.bridge.ArticleInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.huawei.hiresearch.common.model.PageInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Stand-in for the HiResearch SDK's articles (not served): stubs/data/articles.json maps each
 * article code to its articles, stubs/data/banners.json lists the banners.
 */
public class ArticleProvider {
    /** One page of the code's articles; an unknown code fails with code 404. */
    public Observable<ArticleInfoResp> getArticleList(PageInfo pageInfo, String code) {
        return Observable.fromCallable(() -> {
            Map<String, List<ArticleInfo>> byCode = StandInCloud.data("articles.json",
                    new TypeToken<Map<String, List<ArticleInfo>>>() {
                    }.getType());
            List<ArticleInfo> articles = byCode.get(code);
            if (articles == null) {
                return new ArticleInfoResp().fail(404, "404", "no articles for code " + code);
            }
            int from = Math.min(articles.size(), Math.max(0, (pageInfo.getPage() - 1) * pageInfo.getPageSize()));
            int to = Math.min(articles.size(), from + pageInfo.getPageSize());
            return new ArticleInfoResp().ok(new ArticleInfos(articles.subList(from, to), articles.size()));
        });
    }

    public Observable<BannerResp> getBannerList2() {
        return Observable.fromCallable(() -> {
            List<ArticleInfo> banners = StandInCloud.data("banners.json", new TypeToken<List<ArticleInfo>>() {
            }.getType());
            return new BannerResp().ok(new ArticleInfos(banners, banners.size()));
        });
    }
}
