// Stand-in for com.facebook.react.uimanager.UIImplementationProvider (React Native's UI manager needs
// native code that cannot load here).
package com.facebook.react.uimanager;

public class UIImplementationProvider {
}
