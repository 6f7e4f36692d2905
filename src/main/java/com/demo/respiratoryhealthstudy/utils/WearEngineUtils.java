package com.demo.respiratoryhealthstudy.utils;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;
import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

/**
 * What the phone tells the smart watch's app about itself and the user.
 */
public final class WearEngineUtils {
    private static final String TAG = "WearEngineUtils";
    /** Frame 9A: the phone app's version, as a uint32 major * 1000000 + minor * 1000 + patch. */
    private static final int TAG_APP_VERSION = 0x9A;
    /** Frame 9B: the user's age, gender, height (cm) and weight (kg), a uint16 each. */
    private static final int TAG_USER_INFO = 0x9B;

    private WearEngineUtils() {
    }

    public static void sendAppVersionToDevice() {
        long code = 0;
        for (String part : AppUtils.getAppVersionSubstring(Utils.getApp()).split("\\.")) {
            code = code * 1000 + (part.matches("\\d{1,3}") ? Integer.parseInt(part) : 0);
        }
        HiWearKitManager.getInstance().sendMsg(HiWearParams.getTlvSendData(TAG_APP_VERSION, HEXUtils.int2Uint32Hex(code)), null);
    }

    /** Sends nothing while no user profile is loaded. */
    public static void sendUserInfoToWatch() {
        UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
        if (user == null) {
            LogUtils.i(TAG, "no user info to send");
            return;
        }
        HiWearKitManager.getInstance().sendMsg(HiWearParams.getTlvSendData(TAG_USER_INFO,
                HEXUtils.int2Uint16Hex(UserInfoManager.getInstance().calculateAge(user.getBirthday())),
                HEXUtils.int2Uint16Hex(user.getGender()), HEXUtils.int2Uint16Hex(user.getHeight()),
                HEXUtils.int2Uint16Hex(user.getWeight())), null);
    }
}
