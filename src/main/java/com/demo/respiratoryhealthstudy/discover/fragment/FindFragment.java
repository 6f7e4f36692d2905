/*
 * Fills the research tab from two presenters. Banner results arrive through showArticles(List) or
 * showBannerResult, and article pages arrive through showArticles(List, boolean). articleType and
 * page decide which request loadArticles sends, and page is read again when a page arrives, so
 * page 1 replaces the list and later pages append to it. Each load checks the network and falls
 * back to the cached copy. The articles list and the adapter's titles stay in the same order, so a
 * tapped position opens the matching article.
 */
package com.demo.respiratoryhealthstudy.discover.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.contract.ArticleView;
import com.demo.respiratoryhealthstudy.contract.BannerView;
import com.demo.respiratoryhealthstudy.home.view.CustomTabView;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.presenter.ArticlePresenterImpl;
import com.demo.respiratoryhealthstudy.presenter.BannerPresenterImpl;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.response.bridge.BannerResp;
import com.misanix.common.http.BaseErrorMsg;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The research tab: the study's banners and three categories of articles, shown page by page.
 * Offline, the cached banners and articles are shown. A tapped entry opens its page.
 */
public class FindFragment extends BaseFragment implements ArticleView<ArticleInfo>, BannerView {
    @BindView(R.id.ll_banners)
    LinearLayout llBanners;
    @BindView(R.id.ctv_article_type1)
    CustomTabView ctvType1;
    @BindView(R.id.ctv_article_type2)
    CustomTabView ctvType2;
    @BindView(R.id.ctv_article_type3)
    CustomTabView ctvType3;
    @BindView(R.id.lv_articles)
    ListView lvArticles;
    @BindView(R.id.tv_load_more)
    TextView tvLoadMore;
    @BindView(R.id.tv_article_empty)
    TextView tvEmpty;
    private ArticlePresenterImpl articlePresenter;
    private BannerPresenterImpl bannerPresenter;
    /**
     * Holds every article loaded so far for the current type, in the order its title is shown.
     */
    private final List<ArticleInfo> articles = new ArrayList<>();
    private ArrayAdapter<String> articleAdapter;
    /**
     * articleType runs from 1 to 3, one per tab; page counts from 1.
     */
    private int articleType = 1;
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        articlePresenter = new ArticlePresenterImpl();
        bannerPresenter = new BannerPresenterImpl();
        registerHolder(articlePresenter, bannerPresenter);
        bannerPresenter.initProvider();
    }

    @Override
    public void initView(View view) {
        CustomTabView[] tabs = {ctvType1, ctvType2, ctvType3};
        int[] titles = {R.string.article_type1, R.string.article_type2, R.string.article_type3};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setText(getString(titles[i]));
            tabs[i].setTextSize(16);
            tabs[i].setBottomLineWidth(24);
            // Only the first tab starts checked, matching the initial articleType 1.
            tabs[i].setChecked(i == 0);
        }
        articleAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        lvArticles.setAdapter(articleAdapter);
    }

    @Override
    public void initListener(View view) {
        lvArticles.setOnItemClickListener((parent, item, position, id) -> open(articles.get(position)));
    }

    @Override
    public void loadData() {
        // Online, only the first banner page is requested; offline, the cached banners are shown.
        if (NetworkUtils.isAvailable()) {
            bannerPresenter.loadBanners(1);
        } else {
            bannerPresenter.loadCachedBanners();
        }
        loadArticles();
    }

    private void loadArticles() {
        if (NetworkUtils.isAvailable()) {
            articlePresenter.loadArticles(articleType, page);
        } else {
            articlePresenter.loadCachedArticles(articleType, page);
        }
    }

    private void open(ArticleInfo article) {
        CustomWebViewActivity.start(activity, article.getTitle(), article.getUrl(), 1);
    }

    @OnClick({R.id.ctv_article_type1, R.id.ctv_article_type2, R.id.ctv_article_type3, R.id.tv_load_more})
    public void onClickView(View view) {
        if (view.getId() == R.id.tv_load_more) {
            // Load more asks for the next page of the same type, and showArticles appends it
            // because page is no longer 1.
            page++;
            loadArticles();
            return;
        }
        // A tab tap, even on the tab already checked, checks only that tab and reloads its first
        // page, which replaces the list.
        ctvType1.setChecked(view == ctvType1);
        ctvType2.setChecked(view == ctvType2);
        ctvType3.setChecked(view == ctvType3);
        articleType = view == ctvType1 ? 1 : view == ctvType2 ? 2 : 3;
        page = 1;
        loadArticles();
    }

    @Override
    public void showArticles(List<ArticleInfo> list, boolean hasMoreData) {
        // page is read when the result arrives. On page 1 the old articles are dropped, so a tab
        // switch does not mix types.
        if (page == 1) {
            articles.clear();
        }
        articles.addAll(list);
        List<String> titles = new ArrayList<>();
        for (ArticleInfo article : articles) {
            titles.add(article.getTitle());
        }
        // The adapter is rebuilt from all articles, not just the new page, which keeps its
        // positions aligned with open().
        articleAdapter.clear();
        articleAdapter.addAll(titles);
        tvEmpty.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
        // Load more stays visible only while the presenter reports more data.
        tvLoadMore.setVisibility(hasMoreData ? View.VISIBLE : View.GONE);
    }

    /**
     * Banners: one line each.
     */
    @Override
    public void showArticles(List<ArticleInfo> list) {
        // Old banners are removed first, so repeated loads do not stack them.
        llBanners.removeAllViews();
        for (ArticleInfo banner : list) {
            TextView bannerView = (TextView) getLayoutInflater().inflate(R.layout.item_banner, llBanners, false);
            bannerView.setText(banner.getTitle());
            bannerView.setOnClickListener(v -> open(banner));
            llBanners.addView(bannerView);
        }
        // The banner row is hidden when the list is empty.
        llBanners.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        // The empty text appears only if nothing is listed, so a failed later page keeps the
        // articles already shown.
        if (articles.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(BaseErrorMsg netErrorMsg) {
        LogUtils.e(tag, "获取文章失败：" + netErrorMsg);
        // An article failure is logged and falls back to the empty state.
        showEmpty();
    }

    @Override
    public void showError(String message) {
        // A banner failure is only logged, and any banners already shown stay.
        LogUtils.e(tag, "获取横幅失败：" + message);
    }

    @Override
    public void showBannerResult(BannerResp bannerResp) {
        // Logs the response's code and message as a failure and hides the banner row.
        LogUtils.e(tag, "获取横幅失败：" + bannerResp.getCode() + "," + bannerResp.getMessage());
        llBanners.setVisibility(View.GONE);
    }
}
