package com.ellazo.cga.utils;

/**
 * Records named app events in the log.
 */
public class EventTracker {

    public static void trackEvent(String name) {
        HfLogger.debug("event: " + name);
    }
}
