/*
 * Data-binding version of the base screen, with the same lifecycle order as BaseActivity but no
 * ButterKnife or permission handling. onCreate either binds the layout directly or, when
 * isCustomLayout is true, hands layout building to initCustomLayout. setupStatusBarLayout is one
 * such builder: it stacks a view the height of the status bar above the bound layout. The font
 * scale is pinned to 1.0, and onDestroy removes the screen from the stack, unsubscribes, detaches
 * presenters and closes the loading dialog.
 */
package com.demo.respiratoryhealthstudy.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.reactivex.disposables.Disposable;

import com.demo.respiratoryhealthstudy.manager.ActivityStackManager;
import com.misanix.common.http.LoadingDialog;
import com.misanix.common.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDataBindingActivity<T extends ViewDataBinding> extends AppCompatActivity implements ActivityView {

    private Dialog loadingDialog;
    /**
     * 日志TAG，在onCreate中按实际类名赋值，因此不是常量
     */
    protected String tag;
    /**
     * Assigned in onCreate on the normal path; on the custom path it stays null unless
     * initCustomLayout assigns it, for example through setupStatusBarLayout.
     */
    protected T binding;


    private List<Disposable> disposables;

    //所有将presenter持有的view信息置空的presenter均需要添加与此，用于页面生命周期关闭时销毁presenter对象
    protected List<BasePresenter> viewHolders = new ArrayList<>();


    protected <V extends View> V findView(int resId) {
        return findViewById(resId);
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Same reset as BaseActivity: a non-1.0 font scale is replaced by default settings, so
        // later calls skip the update.
        if (config.fontScale != 1.0F) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1.0F) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        tag = getClass().getSimpleName();
        LogUtils.e(tag, tag + " onCreate");
        super.onCreate(savedInstanceState);
        // The custom path skips DataBindingUtil.setContentView entirely.
        if (isCustomLayout()) initCustomLayout();
        else binding = DataBindingUtil.setContentView(this, getLayoutId());
        ActivityStackManager.getInstance().addActivity(this);
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(BaseDataBindingActivity.this);
        }
        // Full-screen is applied after the content is set and before the toolbar is built.
        if (isFullScreen()) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (showToolbar()) {
            initToolbar();
        }

        // initData receives the launching Intent; the view hooks and loadData follow in a fixed
        // order.
        initData(getIntent());
        initView();
        initListener();
        loadData();

    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().removeActivity(this);
        // isEventBusEnabled must return the same value as in onCreate so that unregister matches
        // register.
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(BaseDataBindingActivity.this);
        }
        if (this.disposables != null) {
            for (Disposable disposable : disposables) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }

        // Each registered presenter drops its view before the loading dialog is closed.
        for (BasePresenter holder : this.viewHolders) {
            holder.detachView();
        }
        dismissLoading();
    }

    public boolean isLoadingShowing() {
        // False both before the first showLoading and after dismissLoading, since the field is
        // null then.
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * init title bar
     */
    protected abstract void initToolbar();

    protected abstract int getLayoutId();

    /**
     * determine activity whether full screen. you can override this method to expand you functional specifier.
     *
     * @return boolean
     */
    protected abstract boolean isFullScreen();

    /**
     * determine whether custom layout.
     *
     * @return boolean
     */
    protected abstract boolean isCustomLayout();

    /**
     * determine whether subscribing to EventBus. subscribing if true, else not.
     *
     * @return boolean
     */
    protected abstract boolean isEventBusEnabled();

    /**
     * Empty by default. A subclass that returns true from isCustomLayout without overriding this
     * gets no content view and a null binding.
     */
    protected void initCustomLayout() {

    }


    /**
     * Wraps the layout in a vertical LinearLayout: first a view filled with statusBgColor and
     * sized to the status bar height, then the bound layout. The window flags let the content draw
     * under the status bar, so the coloured view sits in its place.
     */
    protected void setupStatusBarLayout(int statusBgColor, boolean isDarkStatusBar) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WindowFlagHelper.getStatusBarHeight(this)));
        view.setBackgroundColor(statusBgColor);
        LogUtils.e(tag, "getNavigationBarHeight -> " + WindowFlagHelper.getNavigationBarHeight(this));
        linearLayout.addView(view);
        // Inflated with a null parent and without attaching, so the root can be added to the
        // wrapper by hand.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), getLayoutId(), null, false);
        linearLayout.addView(binding.getRoot());
        setContentView(linearLayout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // True sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark status-bar icons; false
        // leaves the visibility flags unchanged.
        if (isDarkStatusBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    public Context getViewContext() {
        return this;
    }
}
