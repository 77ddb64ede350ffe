/*
 * Calls ShareUtils' image sharing to WeChat and to QQ the way a screen would, and reads what
 * reached the SDK classes, which record the last request (and, for QQ, the last listener) and
 * report whether each app is installed. Each test first shares while the app is reported missing
 * and checks the toast. It then marks the app installed and inspects the request. The QQ test also
 * plays the listener's callbacks and watches RxBus for the code 104 event that carries the
 * logged-in user.
 */
package com.ellazo.cga.social;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.ellazo.cga.AppTestBase;
import com.ellazo.cga.R;
import com.ellazo.cga.model.UserInfo;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.RxBus;
import com.ellazo.cga.utils.ShareUtils;
import com.ellazo.cga.view.MainActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Nothing on screen calls the share functions yet, so they are called as a screen would call them. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTestBase {

    /**
     * The shared images are checked by decoding their bytes back into a Bitmap and reading its
     * size.
     */
    private static Bitmap decode(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void anImageGoesToWeChatFriendsOrTimelineWithAThumbnail() throws Exception {
        MainActivity main = launchToMain();
        // The last request is saved before sharing, so assertSame can prove that nothing was sent
        // while WeChat counted as not installed.
        Object before = WXAPIFactory.getLastRequest();
        ShareUtils.shareImageToWeChat(QrLoginTest.qr("https://example.com/match/1"), 0, main);
        assertTrue(toasted(main.getString(R.string.no_wechat)));
        assertSame(before, WXAPIFactory.getLastRequest());

        WXAPIFactory.setWXAppInstalled(true);
        // Scene 0 must map to WXSceneSession and scene 1 to WXSceneTimeline; toasts are reset on
        // each pass, so toasted only sees the toast from that pass.
        for (int scene : new int[] {0, 1}) {
            ShadowToast.reset();
            ShareUtils.shareImageToWeChat(QrLoginTest.qr("https://example.com/match/1"), scene, main);
            assertTrue(toasted(main.getString(R.string.please_wait)));
            SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.getLastRequest();
            assertEquals(scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, sent.scene);
            // The full image goes out at its 240 px width, while the thumbnail is scaled to
            // exactly 100 by 100.
            assertEquals(240, decode(((WXImageObject) sent.message.mediaObject).imageData).getWidth());
            Bitmap thumb = decode(sent.message.thumbData);
            assertEquals(asList(100, 100), asList(thumb.getWidth(), thumb.getHeight()));
        }
    }

    @Test
    public void theQrImageGoesToQqWhoseAnswerLogsInOrToasts() throws Exception {
        MainActivity main = launchToMain();
        List<Object> logins = new ArrayList<>();
        // The subscription is made before any sharing so that no event is missed; only code 104
        // events are collected, and their data is the user to log in.
        RxBus.getInstance().observe(CodeAndData.class).filter(e -> e.getCode() == 104).subscribe(e -> logins.add(e.getData()));
        ShareUtils.shareQrToQq(QrLoginTest.qr("https://example.com/team/7"), main);
        // Without QQ installed, sharing only toasts unknow_error.
        assertTrue(toasted(main.getString(R.string.unknow_error)));

        Tencent.setQQInstalled(true);
        ShareUtils.shareQrToQq(QrLoginTest.qr("https://example.com/team/7"), main);
        Bundle sent = Tencent.getLastRequest();
        // The request bundle must carry req_type 5, and imageLocalUrl must name a file the app
        // wrote that holds the full 240 px image.
        assertEquals(5, sent.getInt("req_type"));
        assertEquals(240, decode(Files.readAllBytes(Paths.get(sent.getString("imageLocalUrl")))).getWidth());
        // Cancelling only toasts user_cancel. A completion with just ret 0 and no openid toasts
        // unknow_error and posts no login.
        Tencent.getLastListener().onCancel();
        assertTrue(toasted(main.getString(R.string.user_cancel)));
        Tencent.getLastListener().onComplete(new JSONObject().put("ret", 0));
        assertTrue(toasted(main.getString(R.string.unknow_error)));
        assertTrue(logins.isEmpty());

        // A completion with openid and access_token logs in; the account becomes "qq_" plus the
        // openid, so qq-share-1 turns into qq_qq-share-1.
        Tencent.getLastListener().onComplete(new JSONObject().put("openid", "qq-share-1").put("access_token", "tk"));
        assertTrue(waitFor(() -> !logins.isEmpty()));
        assertEquals("qq_qq-share-1", ((UserInfo) logins.get(0)).getBf_account());
    }
}
