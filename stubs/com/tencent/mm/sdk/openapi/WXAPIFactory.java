// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory (WeChat SDK). The WeChat app is absent unless
// setWXAppInstalled(true) says otherwise; sendReq keeps the request (getLastRequest()) in place of
// handing it to WeChat. WeChat's answer comes back as the Intent that opens WXEntryActivity, its
// extras written by BaseResp.toBundle; handleIntent reads it and calls the handler's onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    private static volatile boolean wxAppInstalled;
    private static volatile BaseReq lastRequest;

    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    public static BaseReq getLastRequest() {
        return lastRequest;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return wxAppInstalled;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return wxAppInstalled;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!wxAppInstalled || !req.checkArgs()) {
                    return false;
                }
                lastRequest = req;
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                // Command type 1 is SendAuth, the only answer the app takes here.
                if (extras == null || extras.getInt("_wxapi_command_type") != 1) {
                    return false;
                }
                handler.onResp(new SendAuth.Resp(extras));
                return true;
            }
        };
    }
}
