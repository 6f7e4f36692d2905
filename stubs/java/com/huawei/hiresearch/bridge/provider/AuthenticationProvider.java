/*
 * Delegates to StandInCloud; an empty or null openId gives a 400 failure without signing in.
 */
package com.huawei.hiresearch.bridge.provider;

import android.text.TextUtils;

import com.huawei.hiresearch.StandInCloud;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;

import io.reactivex.Observable;

/** Stand-in for the HiResearch SDK's sign-in (not served): sessions come from StandInCloud. */
public class AuthenticationProvider {
    public Observable<HttpMessageResponse<UserSessionInfo>> signIn(HWSignIn signIn) {
        return Observable.fromCallable(() -> TextUtils.isEmpty(signIn.getOpenId())
                ? new HttpMessageResponse<UserSessionInfo>().fail(400, "400", "openId is empty")
                : new HttpMessageResponse<UserSessionInfo>().ok(StandInCloud.signIn(signIn.getOpenId())));
    }

    /** Null when signed out. */
    public UserSessionInfo getUserSessionInfo() {
        return StandInCloud.getSession();
    }

    public void signOut() {
        StandInCloud.signOut();
    }
}
