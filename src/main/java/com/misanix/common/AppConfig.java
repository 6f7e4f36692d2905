/*
 * Holds compile-time constants shared across the app: an environment selector, the numeric codes
 * of six version tiers, two document codes, the names and certificate strings of allowed device
 * connections, and two build flags. The class keeps no state and has no methods.
 */
package com.misanix.common;

/**
 * @describe 控制当前运行环境参数的配置类
 */
public class AppConfig {
    protected static final int URL_TYPE = 3;//URL环境控制
    protected static final int VERSION_ALPHA = 0;//开发版
    protected static final int VERSION_BETA = 1;//内部测试
    protected static final int VERSION_GAMA = 2;//公开版
    protected static final int VERSION_RELEASE = 3;//正式版
    protected static final int VERSION_TEST = 4;//体验版
    protected static final int VERSION_GAMA_RELEASE = 5;//社区版

    /**
     * Two distinct int codes, 0 and 1, one for each of the two document kinds.
     */
    public static final int AGREEMENT = 0;
    public static final int STATEMENT = 1;

    //设备白名单配置
    public static final String DEV_NAME= "hw.watch.rihealth.p2p";//连接设备名称
    public static final String DEV_SYNC_NAME= "hw.watch.health.rirfilesync";//同步文件名称
    public static final String DEV_NAME_SMART= "com.study.respiratory.wear";//智能版连接设备名称
    public static final String DEV_CERT_INF= "SystemApp";//连接设备证书信息
    public static final String DEV_CERT_INF_SMART= "com.study.respiratory.wear_BF8bPCouIaOUsc+y9V/Xp10g7qoXyVD5cI/rQMikNoF8g7Jrr1ZeiKwC6aE0JWailM18DjlmdNzc3rsPGmu+qZ4=";//智能版设备证书信息
    public static final String DEV_CERT_INF_SMART_beta= "com.study.respiratory.wear_BCF7V3R7v6IB7D0MOTZ/Id92CZ8VfPwNVrYdiXXzdZLz1hzS8wkxmfITz6rl8aUtr1X/Z1BGulsA8nC5mEhGzAg=";//智能版测试设备证书信息
    public static final boolean IS_DEVICE_RELEASE_SIGN=true;//是否使用发布版本签名，true 为发布版本，false 为调试版本

    /**
     * 是否加固
     */
    public static final boolean isSecurity = false;


    /**
     * Protected, so only subclasses and this package can construct it; every member is static
     * anyway.
     */
    protected AppConfig(){

    }
}
