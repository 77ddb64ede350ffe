// Stand-in for com.facebook.react.bridge.ReactApplicationContext (React Native's bridge needs native
// code that cannot load here).
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
