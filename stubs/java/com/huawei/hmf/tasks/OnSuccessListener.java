package com.huawei.hmf.tasks;

/** Stand-in for the hmf success listener (not served). */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
