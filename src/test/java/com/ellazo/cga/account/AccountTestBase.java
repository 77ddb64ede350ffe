package com.ellazo.cga.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellazo.cga.AppTestBase;
import com.ellazo.cga.R;
import com.ellazo.cga.view.LoginActivity;
import com.ellazo.cga.view.MainActivity;
import com.ellazo.cga.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;


/** The account screens as a user reaches them: the launcher, the mine tab, its login row. */
abstract class AccountTestBase extends AppTestBase {

    /** Launches the app and taps the mine tab. */
    static MainActivity mineTab() {
        return tapMine(launchToMain());
    }

    static String loginRowTitle(Activity main) {
        return text(main.findViewById(R.id.mine_login).findViewById(R.id.line_view_title));
    }

    /** Taps the mine tab's login row and opens the screen it names. */
    static <T extends Activity> T tapLoginRow(Activity main) {
        click(main.findViewById(R.id.mine_login));
        return next(main);
    }

    static LoginActivity openLogin() {
        return tapLoginRow(mineTab());
    }

    /** WeChat's answer: the intent that opens the app's WXEntryActivity. */
    static WXEntryActivity wechatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return start(new Intent(app(), WXEntryActivity.class).putExtras(extras));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
