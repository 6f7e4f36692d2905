package com.misanix.common.lifecycle;

import com.misanix.common.login.LoginListener;

/**
 * Callbacks for a component's lifecycle. onConfigure and onApply both take a LoginListener.
 */
public interface Lifecycle {
    void onCreate();
    void onStart();
    void onConfigure(LoginListener config);
    void onStop();
    void onDestroy();
    void onApply(LoginListener config);
}
