package com.demo.respiratoryhealthstudy.event.watch;

/**
 * Posted on the event bus with whether the study app is installed on the smart watch.
 */
public final class WatchAppInstallEvent {
    private final boolean installed;

    public WatchAppInstallEvent(boolean installed) {
        this.installed = installed;
    }

    public boolean isInstalled() {
        return installed;
    }
}
