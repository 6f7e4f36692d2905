/*
 * Trampoline activity that forwards any intent carrying data. On first start it retargets the same
 * intent to SplashActivity and saves the data URI string under PushFullPath in SPUtil. Otherwise
 * it adds StartFromPushNotification and retargets it to MainActivity. It then finishes itself with
 * no transition animation.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.misanix.common.log.LogUtils;

public class PushInfoHandlerActivity extends Activity {

    private final String TAG = PushInfoHandlerActivity.class.getSimpleName();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the following onResume read this newest intent instead of the one the
        // activity was created with.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i(TAG, "onResume");
        Intent intent = getIntent();
        // An intent without data is not forwarded, and this activity then stays open.
        if (null != intent && null != intent.getData()) {
            if (StateHelper.isFirstStart()) {
                LogUtils.i(TAG, "switch to SplashActivity");
                intent.setClass(this, SplashActivity.class);
                String mPath = intent.getData().toString();
                if (!TextUtils.isEmpty(mPath)) {
                    SPUtil.putData("PushFullPath", mPath);
                    LogUtils.i(TAG, "temp save push path");
                }
            } else {
                LogUtils.i(TAG, "switch to MainActivity");
                intent.putExtra("StartFromPushNotification", true);
                intent.setClass(this, MainActivity.class);
            }
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
        }
    }

}
