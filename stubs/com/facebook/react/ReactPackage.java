// Stand-in for com.facebook.react.ReactPackage (React Native's host needs native code that cannot load
// here; the stand-in host never asks packages for their modules, as no JS runs).
package com.facebook.react;

public interface ReactPackage {
}
