/*
 * Shares bitmaps through the WeChat and QQ SDKs and handles the QQ callback results. Each SDK
 * handle is created on first use and cached in a static field, so later calls reuse that first
 * instance. WeChat sharing builds a thumbnail, wraps the image in a request and reports the
 * outcome with a toast. QQ sharing first writes the bitmap to a PNG file under the files directory
 * and passes that path to the SDK. Its listener then forwards the openid and access token to a
 * login call.
 */
package com.ellazo.cga.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.ellazo.cga.R;
import com.ellazo.cga.bean.Login;
import com.ellazo.cga.http.ApiClient2;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class ShareUtils {

    /**
     * These are the cached SDK handles, set by the first getter call and not cleared anywhere in
     * this class.
     */
    private static IWXAPI wxApi;
    private static Tencent tencentAuth;

    /**
     * 获取QQ分享api对象
     *
     * @param ctx
     * @return
     */
    public static Tencent getTencentAuth(Context ctx) {

        if (tencentAuth == null) {
            // The application context is passed so that the cached static instance does not hold
            // on to an activity.
            tencentAuth = Tencent.createInstance("YOUR_QQ_APP_ID", ctx.getApplicationContext());
        }
        return tencentAuth;
    }

    /**
     * 获取微信分享api对象
     *
     * @param ctx
     * @return
     */
    public static IWXAPI getWxApi(Context ctx) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(ctx, "YOUR_WECHAT_APP_ID", false);
        }
        return wxApi;
    }

    /**
     * 分享图片到微信
     *
     * @param image 图片
     * @param scene 分享位置 0 朋友 1 朋友圈
     * @param ctx   上下文
     */
    public static void shareImageToWeChat(Bitmap image, int scene, Context ctx) {
        WXImageObject imgObj = new WXImageObject(image);

        // 设置缩略图
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is always 100x100 whatever the aspect ratio, and compressToPng recycles it
        // after encoding.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(image, 100, 100, true);
        image.recycle();
        msg.thumbData = compressToPng(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current millisecond clock value.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Scene 1 goes to the timeline; any other value, including 0, goes to a chat session.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        IWXAPI wxApi = getWxApi(ctx);
        // Both checks must pass before anything is sent; otherwise the missing-app toast is shown
        // and no request is made.
        if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
            boolean success = wxApi.sendReq(req);
            if (!success) {
                showToast(ctx.getString(R.string.unknow_error), ctx);
            } else {
                showToast(ctx.getString(R.string.please_wait), ctx);
            }
        } else {
            showToast(ctx.getString(R.string.no_wechat), ctx);
        }
    }

    private static String buildTransaction(final String type) {
        // A null type yields only the millisecond string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 压缩bitmap
     *
     * @param bitmap
     * @param needRecycle
     * @return
     */
    private static byte[] compressToPng(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // bitmap格式为png时，参数quality无效
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // When needRecycle is true, the caller must not use the bitmap after this call.
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static void saveQrFile(Bitmap bitmap, Context ctx) {
        FileOutputStream fos = null;
        try {
            // shareQrToQq rebuilds the identical path string, so the two expressions must stay in
            // sync.
            fos = new FileOutputStream(ctx.getFilesDir() + "QR.png");
            // Errors are only logged, so shareQrToQq still calls the SDK even if the file was not
            // written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void shareQrToQq(Bitmap bitmap, Activity activity) {
        Tencent tencent = getTencentAuth(activity);
        saveQrFile(bitmap, activity);
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", activity.getFilesDir() + "QR.png");
        params.putString("appName", "CGA赛事平台");
        params.putInt("req_type", 5);
        params.putInt("cflag", 1);

        tencent.shareToQQ(activity, params, createQqListener(activity));
    }

    public static IUiListener createQqListener(final Context ctx) {
        return new IUiListener() {

            @Override
            public void onComplete(Object o) {
                JSONObject result = (JSONObject) o;
                HfLogger.debug("QQ auth complete");
                ApiClient2 client = ApiClient2.getInstance(ctx);
                try {
                    // getString throws when openid or access_token is absent; that lands in the
                    // catch and shows the generic error toast.
                    client.qqLogin(
                            new Login.QqLogin(result.getString("openid"),
                                    result.getString("access_token"))
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(ctx.getString(R.string.unknow_error), ctx);
                }
            }

            @Override
            public void onError(UiError error) {
                // Logs the SDK error code, message and detail before showing the generic toast.
                HfLogger.debugWithTag("onError:", "code:" + error.errorCode + ", msg:"
                        + error.errorMessage + ", detail:" + error.errorDetail);
                showToast(ctx.getString(R.string.unknow_error), ctx);
            }

            @Override
            public void onCancel() {
                showToast(ctx.getString(R.string.user_cancel), ctx);
            }
        };
    }

    private static void showToast(String text, Context ctx) {
        // Every user-facing outcome in this class ends in this short toast.
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }
}
