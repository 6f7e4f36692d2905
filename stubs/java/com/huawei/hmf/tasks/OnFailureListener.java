package com.huawei.hmf.tasks;

/** Stand-in for the hmf failure listener (not served). */
public interface OnFailureListener {
    void onFailure(Exception e);
}
