// Stand-in for com.facebook.react.ReactActivityDelegate (React Native's host needs native code that
// cannot load here): puts a ReactRootView for the main component, with the launch options, on screen.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {

    private final Activity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (mainComponentName != null) {
            loadApp(mainComponentName);
        }
    }

    protected void loadApp(String appKey) {
        ReactRootView rootView = new ReactRootView(activity);
        ReactNativeHost host = ((ReactApplication) activity.getApplication()).getReactNativeHost();
        rootView.startReactApplication(host.getReactInstanceManager(), appKey, getLaunchOptions());
        activity.setContentView(rootView);
    }
}
