package com.demo.respiratoryhealthstudy.model;

import org.greenrobot.eventbus.EventBus;

/**
 * An app-wide event, told apart by its state: 1 account updated, 6 user info changed, 17 and 18
 * devices or home tab shown again, 19 watch connected, 20 Health app too old, 21 back in the
 * foreground, 23 check the watch.
 */
public class EventBusBean {
    private final int state;

    public EventBusBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Posts the event so that subscribers registering later still get it.
     */
    public static void postSticky(int state) {
        EventBus.getDefault().postSticky(new EventBusBean(state));
    }
}
