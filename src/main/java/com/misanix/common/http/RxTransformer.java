package com.misanix.common.http;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on an I/O thread and hands its result to the main thread.
 */
public final class RxTransformer {
    private RxTransformer() {
    }

    public static <T> ObservableTransformer<T, T> create() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
