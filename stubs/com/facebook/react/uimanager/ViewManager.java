// Stand-in for com.facebook.react.uimanager.ViewManager (React Native's UI manager needs native code
// that cannot load here).
package com.facebook.react.uimanager;

public abstract class ViewManager {

    public abstract String getName();
}
