/*
 * Persists the user's product-improvement choice in preferences under one key; the getter returns
 * true when nothing has been stored yet.
 */
package com.demo.respiratoryhealthstudy.manager;

import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.misanix.common.log.LogUtils;

public final class ProductImproveSettings {


    public static boolean isJoinProductImprove() {
        return SPUtil.getData("key_join_product_improve", true);

    }

    public static void setJoinProductImprove(boolean joinProductImprove) {
        SPUtil.putData("key_join_product_improve", joinProductImprove);
        LogUtils.i("setJoinProductImprove","JOINPRODUCTIMPROVE "+joinProductImprove);
    }
}
