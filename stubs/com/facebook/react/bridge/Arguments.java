// Stand-in for com.facebook.react.bridge.Arguments (React Native's bridge needs native code that
// cannot load here, so maps are JavaOnlyMaps).
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
