package com.huawei.hiresearch.bridge.rest;

import com.huawei.hiresearch.StandInCloud;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;

/** Stand-in for the HiResearch SDK's session refresher (not served), backed by StandInCloud. */
public class UserSessionInfoManager {
    /** Issues a new session token, or throws with code 401 when the reauth token does not match. */
    public void refresh(String reauthToken, String healthCode) throws BridgeServiceException {
        StandInCloud.refresh(reauthToken, healthCode);
    }
}
