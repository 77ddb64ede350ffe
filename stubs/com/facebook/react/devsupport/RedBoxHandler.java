// Stand-in for com.facebook.react.devsupport.RedBoxHandler (React Native's developer support needs
// native code that cannot load here).
package com.facebook.react.devsupport;

public interface RedBoxHandler {
}
