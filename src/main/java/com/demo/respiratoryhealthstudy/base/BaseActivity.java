/*
 * Base screen with a fixed setup order: onCreate sets the layout, registers the screen with
 * ActivityStackManager, optionally subscribes to EventBus, goes full screen and builds the
 * toolbar, binds ButterKnife, then calls initData, initView, initListener and loadData. onDestroy
 * undoes this: it removes the screen from the stack, unsubscribes, disposes subscriptions,
 * detaches every registered presenter and closes the loading dialog. getResources forces the font
 * scale back to 1.0. Permission results are forwarded to EasyPermissions, and a permanent denial
 * opens the app settings dialog.
 */
package com.demo.respiratoryhealthstudy.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import io.reactivex.disposables.Disposable;

import com.demo.respiratoryhealthstudy.manager.ActivityStackManager;
import com.misanix.common.http.LoadingDialog;
import com.misanix.common.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements ActivityView, EasyPermissions.PermissionCallbacks {

    /**
     * Created on the first showLoading and set to null on dismiss, so the next show builds a new
     * dialog.
     */
    private Dialog loadingDialog;
    /**
     * 日志TAG，在onCreate中按实际类名赋值，因此不是常量
     */
    protected String tag;
    private List<Disposable> disposables;

    //所有将presenter持有的view信息置空的presenter均需要添加与此，用于页面生命周期关闭时销毁presenter对象
    protected List<BasePresenter> viewHolders = new ArrayList<>();

    /**
     * init title bar
     */
    protected abstract void initToolbar();

    protected abstract int getLayoutId();

    /**
     * 是否为进入首页之后的页面，默认 true
     *
     * @return boolean
     */
    public boolean isAfterMain() {
        // ActivityLifecycleTracker reads this to decide whether to re-sign-in on return and
        // whether a failed sign-in logs the user out; pre-home screens override it to return
        // false.
        return true;
    }

    /**
     * determine activity whether full screen. you can override this method to expand you functional specifier.
     *
     * @return boolean
     */
    protected abstract boolean isFullScreen();


    /**
     * determine whether subscribing to EventBus. subscribing if true, else not.
     *
     * @return boolean
     */
    protected abstract boolean isEventBusEnabled();

    protected <V extends View> V findView(int resId) {
        return findViewById(resId);
    }

    /**
     * Attaches the presenter by default.
     */
    protected void registerHolder(BasePresenter presenter) {
        this.registerHolder(presenter, true);
    }

    /**
     * 注册presenter到presenter集合来保持生命周期统一
     *
     * @param presenter 任何需要跟随view进行生命周期统一管理的presenter对象
     * @param autoAttach 当前presenter是否需要进行绑定动作
     */
    protected void registerHolder(BasePresenter presenter, boolean autoAttach) {
        // With autoAttach false the presenter is still detached in onDestroy, even though it was
        // never attached here.
        if (autoAttach) {
            // The cast requires the subclass to implement BaseView, or it throws
            // ClassCastException.
            presenter.attachView((BaseView) this);
        }
        this.viewHolders.add(presenter);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Any scale other than 1.0 is replaced with a default Configuration whose fontScale is
        // 1.0, so text ignores the system font size. The next call then sees 1.0 and skips the
        // update.
        if (config.fontScale != 1.0F) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources applies the font reset before the superclass handles the new
        // configuration.
        if (newConfig.fontScale != 1.0F) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so that logging and subclass hooks can use it.
        tag = getClass().getSimpleName();
        LogUtils.e(tag, tag + " onCreate");
        super.onCreate(savedInstanceState);
        // The content must exist before ButterKnife.bind and initView look up views.
        setContentView(getLayoutId());
        ActivityStackManager.getInstance().addActivity(this);
        // EventBus throws if the subclass has no subscriber methods, so this should return true
        // only for screens that declare them.
        if (isEventBusEnabled()) EventBus.getDefault().register(BaseActivity.this);
        if (isFullScreen()) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // initToolbar runs only when showToolbar returns true.
        if (showToolbar()) initToolbar();
        ButterKnife.bind(BaseActivity.this);
        // initData gets the launching Intent before any view setup; loadData runs last.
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
        // isEventBusEnabled must return the same value here as in onCreate so that unregister
        // matches register.
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(BaseActivity.this);
        }
        if (this.disposables != null) {
            for (Disposable disposable : disposables) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }

        // Clears each presenter's view reference so that no callback reaches a destroyed screen.
        for (BasePresenter holder : this.viewHolders) {
            holder.detachView();
        }

        // Closing the dialog here keeps it from outliving the window.
        dismissLoading();
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //是否勾选了禁止后不再询问
        boolean permanentlyDenied = EasyPermissions.somePermissionPermanentlyDenied(this, perms);
        // Only permissions marked "don't ask again" lead to the settings dialog; an ordinary
        // denial does nothing.
        if (permanentlyDenied) {
            //若是，弹框提醒用户去设置中手动开启权限
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            // The default rationale is empty; subclasses override getRationale to supply the
            // message.
            String permanentlyDeniedMessage = getRationale();
            builder.setRationale(permanentlyDeniedMessage);
            AppSettingsDialog mAppSettingsDialog = builder.build();
            mAppSettingsDialog.show();
        }
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, BaseActivity.this);
    }

    /**
     * 权限被永久拒绝时的提示语
     *
     * @return 无权限提示
     */
    public String getRationale() {
        return "";
    }

    protected void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        // Must follow showLoading and precede dismissLoading, since the dialog is null otherwise.
        loadingDialog.setOnKeyListener(listener);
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
