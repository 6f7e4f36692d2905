/*
 * Stores settings in one private preferences file. putData picks the typed setter from the value's
 * runtime class, and getData reads the raw stored map back, so a value must be read with the same
 * type it was written with.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.misanix.common.utils.Utils;

/**
 * The app's settings, kept in SharedPreferences. A value comes back with the type it was put with.
 */
public final class SPUtil {
    private static final String FILE_NAME = "respiratory_settings";

    private SPUtil() {
    }

    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // A null value deletes the key, so a later getData returns the default.
            editor.remove(key);
        } else {
            // Any other type is stored as its text: a Double 1.5 comes back as the String "1.5".
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getData(String key, T defValue) {
        Object value = preferences().getAll().get(key);
        // Unchecked cast: an Integer read with a Long default throws ClassCastException where the
        // caller uses the result.
        return value == null ? defValue : (T) value;
    }

    public static void removeData(String key) {
        preferences().edit().remove(key).apply();
    }
}
