// Stand-in for com.facebook.react.shell.MainReactPackage (React Native's core modules need native code
// that cannot load here, so it offers none).
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {
}
