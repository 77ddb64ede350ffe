// Stand-in for com.facebook.react.bridge.NativeModuleCallExceptionHandler (React Native's bridge needs
// native code that cannot load here).
package com.facebook.react.bridge;

public interface NativeModuleCallExceptionHandler {

    void handleException(Exception e);
}
