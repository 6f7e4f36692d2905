/*
 * Contract for a banner presenter, whose initProvider sets up the data source that the banner
 * loads use.
 */
package com.demo.respiratoryhealthstudy.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

public abstract class BannerPresenter extends BasePresenter<BannerView> {

    public abstract void loadBanners(int bannerType);

    public abstract void loadCachedBanners();

    public abstract void initProvider();

}
