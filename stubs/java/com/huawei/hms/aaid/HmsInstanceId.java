package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Stand-in for the push token service (not served): the token is derived from the app and its app id. */
public class HmsInstanceId {
    private final String packageName;

    private HmsInstanceId(String packageName) {
        this.packageName = packageName;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context.getPackageName());
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException(-1, "no app id");
        }
        String key = packageName + "/" + appId + "/" + scope;
        return UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
