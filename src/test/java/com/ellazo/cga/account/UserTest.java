/*
 * Tests what a logged-in user sees: the mine tab's login row, the user detail screen and its
 * InputActivity edits, the nick guide for a user without a nick, and the session across a restart.
 * The stub API keeps users in a JSON tree, and the edits made here change the first seeded user's
 * info on the server. That info object is therefore deep-copied before each test and put back
 * after it. Several tests keep the main screen's ActivityController so they can pause and resume
 * it, after which the mine tab is checked for the new user state.
 */
package com.ellazo.cga.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ellazo.cga.R;
import com.ellazo.cga.component.subview.LineInputView;
import com.ellazo.cga.model.UserInfo;
import com.ellazo.cga.view.InputActivity;
import com.ellazo.cga.view.LoginActivity;
import com.ellazo.cga.view.MainActivity;
import com.ellazo.cga.view.UserDetailActivity;
import com.ellazo.cga.view.UserGuideActivity;
import com.evernote.android.job.JobManager;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserTest extends AccountTestBase {
    /**
     * Copy of the first seeded user's info, put back after each test.
     */
    private JsonObject seeded;

    private static JsonObject seededUser() {
        // The first entry of the stub API's users array.
        return servers.api.data.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static String serverField(String key) {
        return seededUser().getAsJsonObject("info").get(key).getAsString();
    }

    @Before
    public void keepSeededUser() {
        // deepCopy keeps the saved copy apart from the tree the server goes on changing.
        seeded = seededUser().getAsJsonObject("info").deepCopy();
    }

    @After
    public void restoreSeededUser() {
        // Replaces the whole info object with the saved copy.
        seededUser().add("info", seeded);
    }

    /**
     * Reads the drawable resource the login row's icon was created from, which tells the default
     * avatar apart from a loaded one.
     */
    private static int avatarRes(Activity main) {
        ImageView icon = main.findViewById(R.id.mine_login).findViewById(R.id.line_view_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Launches to the mine tab, a guest's, and logs in through its login row; the main screen resumes after. */
    private static ActivityController<MainActivity> loggedIn() {
        ActivityController<MainActivity> kept = launchToMainKept();
        MainActivity main = tapMine(kept.get());
        // A guest sees the no_login title and the default avatar.
        assertEquals(main.getString(R.string.no_login), loginRowTitle(main));
        assertEquals(R.drawable.mine_avatar_default_110, avatarRes(main));
        LoginActivity login = tapLoginRow(main);
        logIn(login, "test", "123456");
        assertTrue(waitFor(login::isFinishing));
        // After pause and resume the row shows the user's nick and an avatar other than the
        // default.
        kept.pause().resume();
        assertEquals("测试玩家", loginRowTitle(main));
        assertNotEquals(R.drawable.mine_avatar_default_110, avatarRes(main));
        return kept;
    }

    /**
     * Taps a detail row and fills the one or two inputs of the InputActivity it opens; a null
     * argument leaves that field untouched.
     */
    private static InputActivity input(Activity detail, int row, String one, String two) {
        click(detail.findViewById(row));
        InputActivity input = next(detail);
        if (one != null) {
            ((LineInputView) input.findViewById(R.id.user_input_one)).setText(one);
        }
        if (two != null) {
            ((LineInputView) input.findViewById(R.id.user_input_two)).setText(two);
        }
        return input;
    }

    /**
     * Saving is done only once the input screen closes and setting_successful is toasted.
     */
    private static void save(InputActivity input) {
        click(input.findViewById(R.id.user_input_btn));
        assertTrue(waitFor(input::isFinishing));
        assertTrue(toasted(input.getString(R.string.setting_successful)));
    }

    @Test
    public void userDetailAndProfile() {
        // InputActivity started without extras closes at once.
        assertTrue(start(new Intent(app(), InputActivity.class)).isFinishing());
        MainActivity main = loggedIn().get();
        click(main.findViewById(R.id.mine_login));
        // The detail screen is started from the intent the row tap queued, and its controller is
        // kept for pause and resume.
        ActivityController<UserDetailActivity> kept = startKept(nextIntent(main));
        UserDetailActivity detail = kept.get();
        View root = detail.getWindow().getDecorView();
        // The detail texts arrive after loading; the seeded mobile and email both appear.
        assertTrue(waitFor(() -> find(root, "13800000000") != null));
        assertNotNull(find(root, "test@example.com"));

        save(input(detail, R.id.user_mail, "new@example.com", null));
        // Each save writes through to the stub server's copy of the user.
        assertEquals("new@example.com", serverField("email"));
        save(input(detail, R.id.user_phone, "13700000000", null));
        assertEquals("13700000000", serverField("mobile"));

        // id card: only the real name typed; the empty id card is sent as missing
        save(input(detail, R.id.user_id_card, "张三", null));
        // Resuming reloads the user, so the new real name reaches app().getUserInfo().
        kept.pause().resume();
        assertTrue(waitFor(() -> "张三".equals(app().getUserInfo().getRealname())));
        InputActivity card = input(detail, R.id.user_id_card, null, "110101199001011234");
        // Once a real name is set, the name field is no longer focusable. Text set on it anyway is
        // not taken: the server keeps the first name and stores the id card.
        assertFalse(((EditText) find(card.findViewById(R.id.user_input_one), "张三")).isFocusable());
        ((LineInputView) card.findViewById(R.id.user_input_one)).setText("李四");
        save(card);
        assertEquals("张三", serverField("realname"));
        assertEquals("110101199001011234", serverField("idcard"));
        kept.pause().resume();
        assertTrue(waitFor(() -> app().getUserInfo().getIdcard().length() > 0));
        card = input(detail, R.id.user_id_card, null, null);
        // With both name and id card set, the save button is hidden.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.user_input_btn).getVisibility());
    }

    @Test
    public void nickGuideForUserWithoutNick() {
        // WeChat is marked installed so the login tap sends an auth request.
        WXAPIFactory.setWXAppInstalled(true);
        ActivityController<MainActivity> kept = launchToMainKept();
        MainActivity main = tapMine(kept.get());
        LoginActivity login = tapLoginRow(main);
        click(login.findViewById(R.id.login_wechat));
        // A code that changes per run, which gives an account with no nick, as the row title below
        // shows.
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "nick-" + System.nanoTime());
        assertTrue(waitFor(login::isFinishing));
        kept.pause().resume();
        // A user without a nick sees no_nick_name in place of a name.
        assertEquals(main.getString(R.string.no_nick_name), loginRowTitle(main));

        // With no nick, the screen the login row opens passes straight on to the nick guide.
        UserGuideActivity guide = next(tapLoginRow(main));
        EditText nick = guide.findViewById(R.id.nick_editor);
        // An empty nick is refused with the nick_input_tip toast.
        click(guide.findViewById(R.id.nick_confirm));
        assertTrue(toasted(guide.getString(R.string.nick_input_tip)));
        // a refused nick (leading-space marker on 119) keeps the guide
        nick.setText("  ");
        click(guide.findViewById(R.id.nick_confirm));
        assertTrue(toasted("昵称不能为空"));
        assertFalse(guide.isFinishing());

        nick.setText("小明");
        click(guide.findViewById(R.id.nick_confirm));
        // An accepted nick closes the guide, updates the app's user, and shows on the row after
        // resume.
        assertTrue(toasted(guide.getString(R.string.modify_success)));
        assertTrue(guide.isFinishing());
        assertEquals("小明", app().getUserInfo().getUser_nick());
        kept.pause().resume();
        assertEquals("小明", loginRowTitle(main));
    }

    @Test
    public void sessionKeptAcrossRestartUntilLogout() throws Exception {
        loggedIn();
        // After a restart, a new launch brings back user 10001 without logging in again.
        restart(null);
        MainActivity main = launchToMain();
        assertTrue(waitFor(() -> app().getUserInfo() != null));
        assertEquals("10001", app().getUserInfo().getUser_id());
        UserDetailActivity detail = tapLoginRow(tapMine(main));
        assertTrue(waitFor(() -> find(detail.getWindow().getDecorView(), "13800000000") != null));

        UserInfo user = app().getUserInfo();
        // Logout closes the detail screen, drops the user and removes the sign_match_periodic job.
        click(detail.findViewById(R.id.user_logout));
        assertTrue(detail.isFinishing());
        assertNull(app().getUserInfo());
        assertTrue(JobManager.instance().getAllJobRequestsForTag("sign_match_periodic").isEmpty());

        // without the cookie the next launch's user/Info is refused, which drops the user
        restart(user);
        main = launchToMain();
        // The user is dropped after launch, and the mine tab shows no_login again.
        assertTrue(waitFor(() -> app().getUserInfo() == null));
        assertEquals(main.getString(R.string.no_login), loginRowTitle(tapMine(main)));
    }
}
