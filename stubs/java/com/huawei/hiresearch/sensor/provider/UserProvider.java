package com.huawei.hiresearch.sensor.provider;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.hiresearch.StandInCloud;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.sensor.model.ProfileUserInfo;

import java.util.Calendar;
import java.util.List;

import io.reactivex.Observable;

/**
 * Stand-in for the HiResearch SDK's profile query (not served): the signed-in account's profile is the newest
 * basic info (HwUserBasicInfo) it uploaded. That holds an age, not a birthday: the birthday given is 1 January
 * of the year the age points to.
 */
public class UserProvider {
    public Observable<HttpMessageResponse<ProfileUserInfo>> queryProfileUserInfo() {
        return Observable.fromCallable(() -> {
            String healthCode = StandInCloud.liveHealthCode();
            if (healthCode == null) {
                return new HttpMessageResponse<ProfileUserInfo>().fail(401, StandInCloud.NO_SESSION, "not signed in");
            }
            List<JsonElement> uploaded = StandInCloud.kept(healthCode, "HwUserBasicInfo");
            if (uploaded.isEmpty()) {
                return new HttpMessageResponse<ProfileUserInfo>().fail(404, "404", "no basic info uploaded");
            }
            JsonObject info = uploaded.get(uploaded.size() - 1).getAsJsonObject();
            JsonObject profile = new JsonObject();
            profile.add("weight", info.getAsJsonObject("weight").getAsJsonObject("bodyWeight").get("value"));
            profile.add("height", info.getAsJsonObject("height").getAsJsonObject("bodyHeight").get("value"));
            profile.addProperty("gender", "MALE".equals(info.get("gender").getAsString()) ? 1 : 0);
            profile.addProperty("birthday", (Calendar.getInstance().get(Calendar.YEAR) - info.get("age").getAsInt()) * 10000 + 101);
            return new HttpMessageResponse<ProfileUserInfo>().ok(new Gson().fromJson(profile, ProfileUserInfo.class));
        });
    }
}
