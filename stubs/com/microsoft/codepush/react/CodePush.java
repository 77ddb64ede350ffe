// Stand-in for com.microsoft.codepush.react.CodePush (a React Native package; React Native's host needs
// native code that cannot load here). No update is ever downloaded, so the bundle is the packaged one.
package com.microsoft.codepush.react;

import android.content.Context;

import com.facebook.react.ReactPackage;

public class CodePush implements ReactPackage {

    public CodePush(String deploymentKey, Context context, boolean isDebugMode) {
    }

    public static String getJSBundleFile() {
        return "assets://index.android.bundle";
    }
}
