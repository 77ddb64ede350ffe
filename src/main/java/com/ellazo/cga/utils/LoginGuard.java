/*
 * Runs the callback only when the application object holds user info; otherwise it opens the login
 * screen and the callback is not invoked.
 */
package com.ellazo.cga.utils;

import android.content.Context;
import android.content.Intent;

import com.ellazo.cga.MyApp;
import com.ellazo.cga.view.LoginActivity;

public class LoginGuard {

    public static void checkLogin(Context context, LoginCallback callback) {
        if (((MyApp) context.getApplicationContext()).getUserInfo() != null) {
            callback.onLoggedIn();
        } else {
            // 前往登陆
            Intent intent = new Intent(context, LoginActivity.class);
            // The callback is dropped on this path, so the guarded action does not resume after
            // login.
            context.startActivity(intent);
        }
    }

    public static interface LoginCallback {
        public void onLoggedIn();
    }
}
