package com.demo.respiratoryhealthstudy.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * One shared Gson that also writes NaN and infinite values, which the algorithm results may hold.
 */
public class GsonUtils {
    private static final Gson SPECIAL_GSON = new GsonBuilder().serializeSpecialFloatingPointValues().create();

    private GsonUtils() {
    }

    public static Gson getSpecialGson() {
        return SPECIAL_GSON;
    }
}
