// Stand-in for com.facebook.react.bridge.JavaOnlyMap (React Native's bridge needs native code that
// cannot load here): a map for JS held in plain Java.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {

    private final Map<String, Object> backingMap = new HashMap<>();

    @Override
    public void putString(String key, String value) {
        backingMap.put(key, value);
    }

    public String getString(String name) {
        return (String) backingMap.get(name);
    }

    @Override
    public String toString() {
        return backingMap.toString();
    }
}
