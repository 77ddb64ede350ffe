// Stand-in for com.facebook.react.modules.core.DeviceEventManagerModule (React Native's bridge needs
// native code that cannot load here): its JS event emitter interface, served by ReactContext.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
