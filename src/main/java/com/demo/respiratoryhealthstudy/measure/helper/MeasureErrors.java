/*
 * Builds the failure shown when an active measurement stops. Every factory pairs a user message
 * with the restart type that its retry uses. Failures seen on the watch go through watchError,
 * which picks the retry from whether the cough result survived. Connection, app and agreement
 * problems send the user to the devices tab, algorithm failures start over, and a cough failure
 * records only the breath again.
 */
package com.demo.respiratoryhealthstudy.measure.helper;

import java.io.Serializable;

/**
 * Why an active measurement failed, and what its retry does (restartType, passed on as
 * "restart_type"): record the breath again keeping the watch data (0), measure on the watch again
 * keeping the cough result (1), start over (2), or open the device tab (4).
 */
public class MeasureErrors implements Serializable {
    public static final int RESTART_BREATHE = 0;
    public static final int RESTART_PHYSIOLOGICAL = 1;
    public static final int RESTART_ALL = 2;
    public static final int RESTART_DEVICES = 4;

    /**
     * Both fields are final and set only by the private constructor, so the factories are the only
     * way to get an instance and none changes afterwards.
     */
    private final String message;
    private final int restartType;

    private MeasureErrors(String message, int restartType) {
        this.message = message;
        this.restartType = restartType;
    }

    /**
     * coughKept true gives RESTART_PHYSIOLOGICAL (1), so only the watch measures again; false
     * gives RESTART_ALL (2). For example, handMove(true) has restart type 1 and handMove(false)
     * has 2.
     */
    private static MeasureErrors watchError(String message, boolean coughKept) {
        return new MeasureErrors(message, coughKept ? RESTART_PHYSIOLOGICAL : RESTART_ALL);
    }

    public String getMessage() {
        return message;
    }

    public int getRestartType() {
        return restartType;
    }

    /**
     * Only 4 returns true; 0, 1 and 2 all give false.
     */
    public static boolean isDevicesRestart(int restartType) {
        return restartType == RESTART_DEVICES;
    }

    /** The watch status values that end a measurement. */
    public static boolean isDeviceError(int value) {
        // Any value outside this fixed set returns false.
        return value == 0 || value == 1 || value == 125003 || value == 125006 || value == 125008
                || value == 125011 || value == 126001;
    }

    public static MeasureErrors deviceDisconnected() {
        return new MeasureErrors("手表连接已断开，请连接手表后重新测量", RESTART_DEVICES);
    }

    public static MeasureErrors connectError() {
        return new MeasureErrors("与手表通信失败，请检查手表连接后重新测量", RESTART_DEVICES);
    }

    public static MeasureErrors userCancel() {
        return new MeasureErrors("测量已在手表上取消", RESTART_ALL);
    }

    public static MeasureErrors physiologicalError() {
        return new MeasureErrors("生理数据分析失败，请重新采集手表数据", RESTART_PHYSIOLOGICAL);
    }

    public static MeasureErrors algError() {
        return new MeasureErrors("测量数据分析失败，请重新测量", RESTART_ALL);
    }

    public static MeasureErrors jniError() {
        return new MeasureErrors("算法运行失败，请重新测量", RESTART_ALL);
    }

    public static MeasureErrors breatheError() {
        return new MeasureErrors("咳嗽音分析失败，请重新录制", RESTART_BREATHE);
    }

    /**
     * Carries the same message as noDeviceValueWithCough; only the restart type differs, 2 here
     * against 1 there.
     */
    public static MeasureErrors noDeviceValue() {
        return watchError("未获取到手表数据，请佩戴好手表后重新测量", false);
    }

    public static MeasureErrors noDeviceValueWithCough() {
        return watchError("未获取到手表数据，请佩戴好手表后重新测量", true);
    }

    public static MeasureErrors appNotInstalled() {
        return new MeasureErrors("手表未安装测量应用，请先在手表上安装", RESTART_DEVICES);
    }

    public static MeasureErrors agreementNotSigned() {
        return new MeasureErrors("请先在手表应用中同意用户协议", RESTART_DEVICES);
    }

    /**
     * The caller decides through coughKept whether the retry keeps the cough result; the same
     * holds for notWear, wrongWearing and detectionConflict.
     */
    public static MeasureErrors handMove(boolean coughKept) {
        return watchError("测量时手臂移动，请保持静止后重新测量", coughKept);
    }

    public static MeasureErrors notWear(boolean coughKept) {
        return watchError("未检测到佩戴手表，请佩戴好后重新测量", coughKept);
    }

    public static MeasureErrors wrongWearing(boolean coughKept) {
        return watchError("手表佩戴方式不正确，请调整后重新测量", coughKept);
    }

    public static MeasureErrors detectionConflict(boolean coughKept) {
        return watchError("手表正在进行其他测量，请稍后重新测量", coughKept);
    }
}
