package com.demo.respiratoryhealthstudy.event.watch;

/**
 * Posted on the event bus once the paired watches have been read from the watch engine.
 */
public final class RemoteWatchEvents {
    private RemoteWatchEvents() {
    }

    public static RemoteWatchEvents createStateEvent() {
        return new RemoteWatchEvents();
    }
}
