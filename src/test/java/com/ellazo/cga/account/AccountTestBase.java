package com.ellazo.cga.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellazo.cga.AppTestBase;
import com.ellazo.cga.R;
import com.ellazo.cga.view.LoginActivity;
import com.ellazo.cga.view.MainActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

/** The account screens as a user reaches them: the launcher, the mine tab, its login row. */
abstract class AccountTestBase extends AppTestBase {

    @After
    public void uninstallSdks() {
        WXAPIFactory.setWXAppInstalled(false);
        Tencent.setQQInstalled(false);
    }

    /** Launches the app and taps the mine tab. */
    static MainActivity mineTab() {
        MainActivity main = launchToMain();
        click(find(main.getWindow().getDecorView(), "我的"));
        return main;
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

    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        return start(intent);
    }

    static void click(View v) {
        v.performClick();
        waitFor(() -> true);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static boolean toasted(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The first view under root whose text is the given one. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
