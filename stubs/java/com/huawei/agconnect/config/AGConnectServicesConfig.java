package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/** Stand-in for the connect services config (not served): reads agconnect-services.json from the app's assets. */
public class AGConnectServicesConfig {
    private final JSONObject json;

    private AGConnectServicesConfig(JSONObject json) {
        this.json = json;
    }

    /** A missing or unreadable file gives an empty config. */
    public static AGConnectServicesConfig fromContext(Context context) {
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            return new AGConnectServicesConfig(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (IOException | JSONException | RuntimeException e) {
            return new AGConnectServicesConfig(new JSONObject());
        }
    }

    /** Value at a path such as "client/app_id", or null when there is none. */
    public String getString(String path) {
        Object node = json;
        for (String key : path.split("/")) {
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).opt(key);
        }
        return node == null ? null : node.toString();
    }
}
