// Stand-in for com.facebook.react.bridge.NativeModule (React Native's bridge needs native code that
// cannot load here).
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();
}
