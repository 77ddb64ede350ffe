// Stand-in for com.facebook.react.bridge.ReactContext (React Native's bridge needs native code that
// cannot load here). The only JS module it offers is RCTDeviceEventEmitter, whose events it records:
// getLastEvents() maps each emitted event name to the data last sent with it.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReactContext extends ContextWrapper {

    private final Map<String, Object> lastEvents = new LinkedHashMap<>();

    public ReactContext(Context base) {
        super(base);
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        if (jsInterface != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            throw new IllegalArgumentException("No JS engine here for " + jsInterface.getName());
        }
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = this::recordEvent;
        return jsInterface.cast(emitter);
    }

    private synchronized void recordEvent(String eventName, Object data) {
        lastEvents.put(eventName, data);
    }

    public synchronized Map<String, Object> getLastEvents() {
        return new LinkedHashMap<>(lastEvents);
    }
}
