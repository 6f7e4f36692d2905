package com.demo.respiratoryhealthstudy.wear.command;

import com.study.tlvlibrary.HEXUtils;
import com.study.wearlink.BltError;
import com.study.wearlink.HiWearKitManager;

/**
 * The commands the phone sends to the smart watch's app. Each listener may be null.
 */
public final class MeasureCommandSender {
    private MeasureCommandSender() {
    }

    /** Starts an active measurement on the watch. */
    public static void sendStart(HiWearKitManager.OnSendMsgListener listener) {
        send(HEXUtils.hexToBytes(BltError.COMMAND_ACTIVE_TEST), listener);
    }

    /** Ends the active measurement. */
    public static void sendClose(HiWearKitManager.OnSendMsgListener listener) {
        send(HEXUtils.hexToBytes(BltError.COMMAND_CLOSE_ACTIVE), listener);
    }

    /** Ends the active measurement because the user left it. */
    public static void sendStopCommand(HiWearKitManager.OnSendMsgListener listener) {
        sendClose(listener);
    }

    /** Tells the watch app it is no longer active in the study (the user quits). */
    public static void sendCommand(HiWearKitManager.OnSendMsgListener listener) {
        send(HEXUtils.hexToBytes(BltError.COMMAND_NO_ACTIVE), listener);
    }

    /** Sends a frame built with HiWearParams.getTlvSendData. */
    public static void sendData(byte[] data, HiWearKitManager.OnSendMsgListener listener) {
        send(data, listener);
    }

    public static void send(byte[] data, HiWearKitManager.OnSendMsgListener listener) {
        HiWearKitManager.getInstance().sendMsg(data, listener);
    }
}
