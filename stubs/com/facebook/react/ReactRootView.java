// Stand-in for com.facebook.react.ReactRootView (React Native's host needs native code that cannot
// load here). No JS renders the component, so the view is a plain TextView naming the component and
// its launch options' "title"; the module name and launch options stay readable.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ReactRootView extends FrameLayout {

    private String jsModuleName;
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle launchOptions) {
        jsModuleName = moduleName;
        appProperties = launchOptions;
        String title = launchOptions != null ? launchOptions.getString("title") : null;
        TextView view = new TextView(getContext());
        view.setText(title != null ? moduleName + "\n" + title : moduleName);
        addView(view);
    }

    public String getJSModuleName() {
        return jsModuleName;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }
}
