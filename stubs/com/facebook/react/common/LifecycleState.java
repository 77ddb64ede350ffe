// Stand-in for com.facebook.react.common.LifecycleState (React Native's host needs native code that
// cannot load here).
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE, BEFORE_RESUME, RESUMED
}
