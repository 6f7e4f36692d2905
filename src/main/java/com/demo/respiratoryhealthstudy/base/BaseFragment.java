/*
 * Abstract fragment base that inflates getLayoutId(), binds ButterKnife fields and runs the
 * ContentView steps. initData gets the arguments bundle once in onCreate. initView, initListener
 * and loadData repeat on each view creation, for example after the fragment returns from the back
 * stack. Presenters given to registerHolder are attached to this fragment and detached together in
 * onDestroyView. showLoading and dismissLoading share one dialog that is created only when needed.
 */
package com.demo.respiratoryhealthstudy.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.misanix.common.http.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment with a plain layout bound by ButterKnife. initData runs on creation with the
 * arguments; initView, initListener and loadData on every view creation.
 */
public abstract class BaseFragment extends Fragment implements ContentView, BaseView {
    /**
     * Null until onAttach runs.
     */
    public Activity activity;
    /**
     * Simple class name, set in onCreate, so it is null before then.
     */
    protected String tag;
    /**
     * The list is never cleared, so each registered presenter is detached again on every later
     * onDestroyView.
     */
    private final List<BasePresenter> viewHolders = new ArrayList<>(0);
    /**
     * Nulled by dismissLoading, so the next showLoading builds a fresh dialog.
     */
    private Dialog loadingDialog;

    /**
     * Attaches each presenter to this fragment; all are detached in onDestroyView.
     */
    protected void registerHolder(BasePresenter... presenters) {
        for (BasePresenter presenter : presenters) {
            presenter.attachView(this);
            viewHolders.add(presenter);
        }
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
        // getArguments is null when no arguments were set, so initData must accept null.
        initData(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false because the fragment manager adds the view to the container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so the ButterKnife fields are set before initView and initListener
        // use them.
        ButterKnife.bind(this, view);
        initView(view);
        initListener(view);
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Presenters lose their view and running requests before the view goes, so late results
        // cannot reach a destroyed view.
        for (BasePresenter holder : viewHolders) {
            holder.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        // One dialog is reused while it exists; repeated calls show the same instance.
        if (loadingDialog == null) {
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
}
