/*
 * Puts the token on the current Parse user under pushToken and saves it in the background. The
 * outcome is only logged and never reported to the caller.
 */
package com.demo.respiratoryhealthstudy.module.impl;

import com.demo.respiratoryhealthstudy.module.api.PushTokenUploader;
import com.misanix.common.log.LogUtils;
import com.parse.ParseUser;

/**
 * Keeps the push token on the logged-in Parse user, under pushToken.
 */
public class DefaultPushTokenUploader implements PushTokenUploader {
    private static final String TAG = "DefaultPushTokenUploader";

    @Override
    public void upload(String token) {
        ParseUser user = ParseUser.getCurrentUser();
        // With nobody logged in, the token is dropped and no retry is made.
        if (user == null) {
            LogUtils.i(TAG, "no Parse user, push token not uploaded");
            return;
        }
        user.put("pushToken", token);
        // A null exception in the callback means the save succeeded.
        user.saveInBackground(e -> LogUtils.i(TAG, "push token saved: " + (e == null)));
    }
}
