/*
 * Status codes stored by AppStatusManager; recycle is its initial value.
 */
package com.demo.respiratoryhealthstudy.utils;

public class BaseConstants {
    /**
     * app状态
     */
    public static final int APP_STATUS_RECYCLE = -1; //回收状态
    public static final int APP_STATUS_NORMAL = 0; //正常状态
}
