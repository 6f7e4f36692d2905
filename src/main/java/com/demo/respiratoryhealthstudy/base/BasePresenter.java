package com.demo.respiratoryhealthstudy.base;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view and the running requests; detaching drops the view and disposes them.
 */
public abstract class BasePresenter<V extends BaseView> {
    protected final String TAG = getClass().getSimpleName();
    protected final String logTag = TAG;
    protected V view;
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        subscriptions.clear();
    }

    public boolean isViewAttached() {
        return view != null;
    }

    protected void addSubscription(Disposable disposable) {
        subscriptions.add(disposable);
    }

    /**
     * Runs at once on the main thread, else posts there.
     */
    protected void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
