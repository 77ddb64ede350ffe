package com.ellazo.cga.component.reactModule;

import com.facebook.react.ReactPackage;

/**
 * The app's package for the React host. Native state reaches JS through the core device event
 * emitter (ReactBridgeHelper), so the package adds no modules or views of its own.
 */
public class AppReactPackage implements ReactPackage {
}
