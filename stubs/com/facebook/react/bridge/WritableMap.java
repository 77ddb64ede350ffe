// Stand-in for com.facebook.react.bridge.WritableMap (React Native's bridge needs native code that
// cannot load here).
package com.facebook.react.bridge;

public interface WritableMap {

    void putString(String key, String value);
}
