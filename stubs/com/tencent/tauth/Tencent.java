// Stand-in for com.tencent.tauth.Tencent (QQ SDK). The QQ app is absent unless setQQInstalled(true)
// says otherwise; then login and shareToQQ keep the request (getLastRequest(): the share params, or
// "scope" for a login) and its listener (getLastListener()), through which a run or test answers:
// onComplete with a JSONObject holding openid and access_token, onError or onCancel. Without QQ they
// answer onError (posted to the main looper). An answer may also come back as an activity result, as QQ sends it, for
// onActivityResultData: "key_response" (the JSON) or "key_error_code", "key_error_msg",
// "key_error_detail" in the Intent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;

    private static volatile boolean qqInstalled;
    private static volatile Bundle lastRequest;
    private static volatile IUiListener lastListener;

    private Tencent() {
    }

    public static void setQQInstalled(boolean installed) {
        qqInstalled = installed;
    }

    public static Bundle getLastRequest() {
        return lastRequest;
    }

    public static IUiListener getLastListener() {
        return lastListener;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Bundle request = new Bundle();
        request.putString("scope", scope);
        return send(request, listener) ? 0 : -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(params, listener);
    }

    private static boolean send(Bundle request, IUiListener listener) {
        if (!qqInstalled) {
            // Answered later on the main thread, as QQ's answers come.
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-6, "QQ is not installed", null)));
            return false;
        }
        lastRequest = request;
        lastListener = listener;
        return true;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else if (data.getIntExtra("key_error_code", 0) != 0) {
            listener.onError(new UiError(data.getIntExtra("key_error_code", 0),
                    data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail")));
        } else {
            String response = data.getStringExtra("key_response");
            try {
                listener.onComplete(new JSONObject(response != null ? response : ""));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "Bad response from QQ", e.getMessage()));
            }
        }
        return true;
    }
}
