/*
 * Tests each login route from the mine tab's login row (password, WeChat and QQ) against the stub
 * servers. On success LoginActivity finishes and app().getUserInfo() holds the user; on failure
 * the screen stays, a toast shows and no user is stored. The WeChat and QQ SDK classes used here
 * have setters that mark the apps as installed and getters for the last request, so the tests play
 * the apps' answers back by hand.
 */
package com.ellazo.cga.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ellazo.cga.R;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.view.LoginActivity;
import com.ellazo.cga.wxapi.WXEntryActivity;
import com.evernote.android.job.JobManager;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    @Test
    public void passwordLogin() {
        LoginActivity login = openLogin();
        // The name is checked before the password, so an empty name toasts user_unavailable first.
        logIn(login, "", "");
        assertTrue(toasted(login.getString(R.string.user_unavailable)));
        logIn(login, "test", "");
        assertTrue(toasted(login.getString(R.string.passwd_unavailable)));

        // The stub server refuses the wrong password: its message is toasted, the progress dialog
        // is dismissed, the screen stays and no user is stored.
        logIn(login, "test", "wrong");
        assertTrue(toasted("用户名或密码错误"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertNull(app().getUserInfo());

        // With the right password the user is kept both in the app and in the Realm store, and a
        // periodic job tagged sign_match_periodic is scheduled.
        logIn(login, "test", "123456");
        assertTrue(toasted(login.getString(R.string.login_success)));
        assertTrue(login.isFinishing());
        assertEquals("10001", app().getUserInfo().getUser_id());
        assertEquals("测试玩家", new RealmDataManager().getUserInfo().getUser_nick());
        assertFalse(JobManager.instance().getAllJobRequestsForTag("sign_match_periodic").isEmpty());
    }

    @Test
    public void wechatLogin() {
        LoginActivity login = openLogin();
        // While WeChat counts as not installed, the tap only toasts no_wechat.
        click(login.findViewById(R.id.login_wechat));
        assertTrue(toasted(login.getString(R.string.no_wechat)));

        WXAPIFactory.setWXAppInstalled(true);
        click(login.findViewById(R.id.login_wechat));
        // The auth request sent to WeChat asks for scope snsapi_userinfo.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.getLastRequest()).scope);
        // WeChat's answer opens WXEntryActivity. Its code goes to the stub server, which returns
        // the account "wx_" plus the code.
        WXEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        assertTrue(waitFor(entry::isFinishing));
        assertTrue(login.isFinishing());
        assertEquals("wx_wx-code-1", app().getUserInfo().getBf_account());
    }

    @Test
    public void wechatCancelOrErrorClosesTheEntry() {
        LoginActivity login = openLogin();
        // A user cancel closes the entry with no toast at all.
        assertTrue(wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Auth denied closes the entry with the general login_error toast.
        assertTrue(wechatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null).isFinishing());
        assertTrue(toasted(login.getString(R.string.login_error)));
        // the server refuses an empty code: 104 with its message closes the entry, the login stays
        WXEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_OK, "");
        assertTrue(waitFor(entry::isFinishing));
        assertTrue(toasted("授权失败"));
        assertFalse(login.isFinishing());
        assertNull(app().getUserInfo());
    }

    @Test
    public void qqLogin() {
        LoginActivity login = openLogin();
        // without QQ the SDK answers onError
        click(login.findViewById(R.id.login_qq));
        // The SDK's error answer toasts unknow_error and hides the progress dialog.
        assertTrue(toasted(login.getString(R.string.unknow_error)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Tencent.setQQInstalled(true);
        click(login.findViewById(R.id.login_qq));
        // The QQ login asks for scope get_user_info.
        assertEquals("get_user_info", Tencent.getLastRequest().getString("scope"));
        // The stored listener is called directly to play a user cancel, which toasts user_cancel.
        Tencent.getLastListener().onCancel();
        assertTrue(toasted(login.getString(R.string.user_cancel)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // QQ answers as an activity result, which the screen hands to its listener
        click(login.findViewById(R.id.login_qq));
        // key_response carries the openid and access_token JSON; the account is expected to become
        // "qq_" plus the openid.
        Intent answer = new Intent().putExtra("key_response", "{\"openid\":\"qq-1\",\"access_token\":\"t\"}");
        // REQUEST_LOGIN with RESULT_OK is what routes the answer to the login listener.
        shadowOf(login).callOnActivityResult(Tencent.REQUEST_LOGIN, Activity.RESULT_OK, answer);
        assertTrue(waitFor(login::isFinishing));
        assertEquals("qq_qq-1", app().getUserInfo().getBf_account());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
