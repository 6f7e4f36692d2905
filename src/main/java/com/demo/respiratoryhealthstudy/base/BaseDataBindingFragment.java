/*
 * Base fragment that inflates its bound layout only once and keeps the root. When the view is
 * recreated, the same root and binding are returned, but initView, initListener and loadData run
 * again each time. initData runs once in onCreate with the fragment arguments. onDestroyView
 * detaches every registered presenter. Permission results are forwarded to EasyPermissions, and a
 * permanent denial opens the settings dialog with a title and a rationale.
 */
package com.demo.respiratoryhealthstudy.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.misanix.common.http.LoadingDialog;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseDataBindingFragment<T extends ViewDataBinding> extends Fragment implements EasyPermissions.PermissionCallbacks, ContentView, BaseView {

    /**
     * Set in onAttach from getActivity.
     */
    public Activity activity;
    /**
     * 日志TAG，按实际类名赋值，因此不是常量
     */
    protected String tag;

    /**
     * Cached root, kept after onDestroyView so that onCreateView can return it again.
     */
    private ViewGroup containerView;
    /**
     * 需要在onDestroyView中解除绑定的presenter，均需要添加到此处保持页面生命周期统一
     */
    List<BasePresenter> viewHolders = new ArrayList<>(0);

    /**
     * Assigned only on the first onCreateView and reused afterwards.
     */
    protected T binding;

    private Dialog loadingDialog;

    /**
     * 请求权限说明
     *
     * @return 权限说明提示语
     */
    private String permissionRequireMessage() {
        return getString(R.string.permission_require);
    }

    /**
     * 权限被永久拒绝时的提示语
     *
     * @return 提示语
     */
    public String permanentlyDeniedMessage() {
        return getString(R.string.permission_permanently_denied);
    }


    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            // Uses getActivity, so it must be called while the fragment is attached.
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.i(tag, "onPermissionsDenied->权限被禁止：" + perms);
        //是否勾选了禁止后不再询问
        boolean permanentlyDenied = EasyPermissions.somePermissionPermanentlyDenied(this, perms);
        // The settings dialog appears only when a permission is marked "don't ask again"; its
        // title and rationale come from string resources.
        if (permanentlyDenied) {
            //若是，弹框提醒用户去设置中手动开启权限
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setTitle(permissionRequireMessage());
            builder.setRationale(permanentlyDeniedMessage());
            AppSettingsDialog settingsDialog = builder.build();
            settingsDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected void registerHolder(BasePresenter presenter) {
        // Always attaches, unlike the activity version, which can skip attaching.
        presenter.attachView(this);
        this.viewHolders.add(presenter);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getClass().getSimpleName();
        // Runs before any view exists; getArguments may be null if none were set.
        initData(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates; later calls return the cached root.
        if (containerView == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            containerView = (ViewGroup) binding.getRoot();
            // Detaches a reused root from its old parent so the fragment can add it again; after a
            // fresh inflate without attaching, the parent is null.
            ViewParent parent = containerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(containerView);
            }
            tag = getClass().getSimpleName();
        }
        return containerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including when containerView was reused.
        initView(view);
        initListener(view);
        loadData();
    }

    /**
     * 在此处解除所有presenter与view的绑定
     */
    @Override
    public void onDestroyView() {
        // Presenters are detached before the superclass tears the view down.
        for (BasePresenter holder : this.viewHolders) {
            holder.detachView();
        }
        super.onDestroyView();
    }
}
