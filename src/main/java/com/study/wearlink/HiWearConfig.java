/*
 * Mutable process-wide settings for the watch link, all held in static fields. Each of the two
 * parameter setters sets the device name and signature for either the sport or the intelligent
 * profile. Both also write the single shared DEV_SYNC_NAME, so whichever is called last decides
 * its value. healthBeans is replaced wholesale by either feature setter.
 */
package com.study.wearlink;

import com.study.wearlink.model.HealthBean;

import java.util.LinkedList;

public class HiWearConfig {
    public static boolean isIntelligent;
    public static String DEV_NAME_SPORT = "hw.watch.rihealth.p2p";
    public static String DEV_SIGN_SPORT = "SystemApp";
    public static String DEV_NAME_INTELLIGENT = "com.demo.respiratoryhealthstudy.wear";
    public static String DEV_SIGN_INTELLIGENT = "com.demo.respiratoryhealthstudy.wear_BBxZipy38oU7zi6SLGdIr3+dZ9N0bCdE4hfsn3lIvXSDGKKkFSaRSm1VxzH/b2sXVYBZukFia8bRgV69/p66dD4=";
    public static String DEV_SYNC_NAME = "hw.watch.health.rirfilesync";
    public static LinkedList<HealthBean> healthBeans = new LinkedList<>();
    /**
     * Resets the list to exactly one new HealthBean carrying the given id, discarding any earlier
     * entries.
     */
    public static void setFeatureId(long id){
        healthBeans.clear();
        HealthBean healthBean = new HealthBean();
        healthBean.addFeatureId(id);
        healthBeans.add(healthBean);
    }

    /**
     * Copies the elements rather than keeping the caller's list. Passing healthBeans itself leaves
     * it empty, because it is cleared before the copy.
     */
    public static void setFeatureList(LinkedList<HealthBean>linkedList){
        healthBeans.clear();
        healthBeans.addAll(linkedList);
    }
    public static void setIntelligentParam(String name,String sendName,String sign){
        DEV_NAME_INTELLIGENT = name;
        DEV_SIGN_INTELLIGENT = sign;
        DEV_SYNC_NAME = sendName;
    }

    public static void setSportParam(String name,String sendName,String sign){
        DEV_NAME_SPORT = name;
        DEV_SIGN_SPORT = sign;
        DEV_SYNC_NAME = sendName;
    }

    public static long deviceAppVersion;

    public static String[] devicesName;

    public static boolean isAppConnectDevice;

    /**
     * deviceAppVersion stays 0 until assigned, which is below this minimum of 1001001.
     */
    public static long minDeviceAppVersion = 1001001L;
    public static String softWareVersion = "";
}
