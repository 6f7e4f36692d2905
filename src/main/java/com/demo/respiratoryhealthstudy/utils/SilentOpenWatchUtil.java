package com.demo.respiratoryhealthstudy.utils;

import com.misanix.common.log.LogUtils;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.BltError;
import com.study.wearlink.HiWearKitManager;

/**
 * Turns the smart watch's periodic measurement on without asking the user, for a watch whose
 * capacity the user opened before.
 */
public final class SilentOpenWatchUtil {
    private static final String TAG = "SilentOpenWatchUtil";

    private SilentOpenWatchUtil() {
    }

    public static void openCapacity() {
        HiWearKitManager.getInstance().sendMsg(HEXUtils.hexToBytes(BltError.COMMAND_PERIOD), new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.i(TAG, "periodic measurement opened");
            }

            @Override
            public void onSendMsgError(int errorCode) {
                LogUtils.e(TAG, "opening periodic measurement failed: " + errorCode);
            }
        });
    }
}
