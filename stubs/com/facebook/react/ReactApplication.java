// Stand-in for com.facebook.react.ReactApplication (React Native's host needs native code that cannot
// load here).
package com.facebook.react;

public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
