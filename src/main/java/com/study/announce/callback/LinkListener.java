/*
 * Callback that receives the URL of a tapped announcement link.
 */
package com.study.announce.callback;

public interface LinkListener {
    void onLinkClick(String url);
}
