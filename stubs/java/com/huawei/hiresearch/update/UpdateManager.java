package com.huawei.hiresearch.update;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.huawei.hiresearch.StandInCloud;

import java.io.IOException;

/**
 * Stand-in for the HiResearch SDK's app-update check (not served): compares the app's version name
 * with the versionName of stubs/data/version.json and reports to the VersionCheck. It neither
 * downloads nor installs, so autoInstall and themeColor have no effect.
 */
public class UpdateManager {
    /** The hook the app's update check implements. */
    public interface VersionCheck {
        /** newestVersion is null when stubs/data names none. */
        void onResult(boolean hasNewVersion, String newestVersion);
    }

    private final String versionName;
    private final VersionCheck versionCheck;

    private UpdateManager(Builder builder) {
        versionName = builder.versionName;
        versionCheck = builder.versionCheck;
    }

    public void checkUpdate() {
        String newest;
        try {
            JsonObject version = StandInCloud.data("version.json", JsonObject.class);
            newest = version == null || !version.has("versionName") ? null : version.get("versionName").getAsString();
        } catch (IOException e) {
            newest = null;
        }
        if (versionCheck != null) {
            versionCheck.onResult(newest != null && compare(newest, versionName) > 0, newest);
        }
    }

    /** Compares dotted versions part by part as numbers; a missing part counts as 0. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(part(x, i), part(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        return i < parts.length && !parts[i].isEmpty() ? Integer.parseInt(parts[i]) : 0;
    }

    public static class Builder {
        private final String versionName;
        private VersionCheck versionCheck;

        public Builder(Activity activity, String versionName, String projectCode) {
            this.versionName = versionName;
        }

        public Builder autoInstall(boolean autoInstall) {
            return this;
        }

        public Builder themeColor(int themeColor) {
            return this;
        }

        public Builder updateVersionCheck(VersionCheck versionCheck) {
            this.versionCheck = versionCheck;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
