package com.huawei.hiresearch.sensor.provider;

import com.huawei.hiresearch.StandInCloud;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.sensor.model.ProfileUserInfo;

import io.reactivex.Observable;

/** Stand-in for the HiResearch SDK's profile query (not served): the signed-in user's profile is stubs/data/profile.json. */
public class UserProvider {
    public Observable<HttpMessageResponse<ProfileUserInfo>> queryProfileUserInfo() {
        return Observable.fromCallable(() -> StandInCloud.liveHealthCode() == null
                ? new HttpMessageResponse<ProfileUserInfo>().fail(401, StandInCloud.NO_SESSION, "not signed in")
                : new HttpMessageResponse<ProfileUserInfo>().ok(
                        StandInCloud.<ProfileUserInfo>data("profile.json", ProfileUserInfo.class)));
    }
}
