package com.misanix.common.lifecycle;

/**
 * Callbacks for a component's lifecycle. onConfigure and onApply both take a LifecycleConfig.
 */
public interface Lifecycle {
    void onCreate();
    void onStart();
    void onConfigure(LifecycleConfig config);
    void onStop();
    void onDestroy();
    void onApply(LifecycleConfig config);
}
