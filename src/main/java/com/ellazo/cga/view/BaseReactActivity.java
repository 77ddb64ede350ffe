/*
 * React Native host screen that passes launch options to its JS component. They hold a title taken
 * from the activity label unless one is already set, plus the nickname, id, real name and mobile
 * of the current user when one is loaded.
 */
package com.ellazo.cga.view;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.ellazo.cga.MyApp;
import com.ellazo.cga.model.UserInfo;

public class BaseReactActivity extends ReactActivity {

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // The anonymous delegate routes getLaunchOptions through buildLaunchOptions, so subclasses
        // can extend the options by overriding that method.
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                return buildLaunchOptions(null);
            }
        };
    }


    protected Bundle buildLaunchOptions(Bundle parentBundle) {
        // A passed bundle is filled in place and returned; null gets a fresh one.
        Bundle result = parentBundle != null ? parentBundle : new Bundle();
        PackageManager packageManager = getPackageManager();
        if (result.getString("title") == null) {
            String appName = "";
            // If the label lookup throws, the title stays the empty string.
            try {
                appName = packageManager.getActivityInfo(getComponentName(), 0).loadLabel(packageManager).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            result.putString("title", appName);
        }

        UserInfo userInfo = ((MyApp)getApplication()).getUserInfo();
        if(userInfo != null){
            result.putString("userName", userInfo.getUser_nick());
            result.putString("userId", userInfo.getUser_id());
            result.putString("realname", userInfo.getRealname());
            result.putString("mobile", userInfo.getMobile());
        }
        return result;
     }
}
