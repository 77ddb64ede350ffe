/*
 * Checks how React screens learn the user: the user info event the app sends over the bridge, and
 * the component name, title and user fields each screen's root view gets as app properties, both
 * for a guest and for the seeded user after login. tapTab taps a bottom tab by position, open taps
 * a view and starts the screen it opened, and root reads that screen's React root view.
 */
package com.ellazo.cga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ellazo.cga.component.reactModule.ReactBridgeHelper;
import com.ellazo.cga.model.UserInfo;
import com.ellazo.cga.view.LoginActivity;
import com.ellazo.cga.view.MainActivity;
import com.ellazo.cga.view.MatchActivityReact;
import com.ellazo.cga.view.MatchCodeEntryActivityReact;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyMap;
import com.google.gson.Gson;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReactScreensTest extends AppTestBase {

    private static void tapTab(MainActivity main, int position) {
        // The tab bar is found by position: the second child of the first view in the content
        // frame holds one child per tab, and the tests use positions 1 to 3.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) bar.getChildAt(1)).getChildAt(position).performClick();
        waitFor(() -> true);
    }

    /** Taps the view, starts the screen it opens and returns that screen's React root. */
    private static ReactRootView open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        return root(start(shadowOf(from).getNextStartedActivity()));
    }

    private static ReactRootView root(Activity screen) {
        // A React screen's root view is taken as the first child of its content frame.
        return (ReactRootView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void assertScreen(ReactRootView root, String component, String title, String userId) {
        assertEquals(component, root.getJSModuleName());
        assertEquals(title, root.getAppProperties().getString("title"));
        assertEquals(userId, root.getAppProperties().getString("userId"));
    }

    private static JavaOnlyMap lastUserEvent() {
        // getLastEvents keeps the latest payload per event name; a missing key fails the test,
        // while a key that holds null returns null, which the guest test relies on.
        Map<String, Object> events = app().getReactContext().getLastEvents();
        assertTrue(events.containsKey(ReactBridgeHelper.EVENT_USER_INFO));
        return (JavaOnlyMap) events.get(ReactBridgeHelper.EVENT_USER_INFO);
    }

    @Test
    public void userKnownBeforeTheBridgeIsUpIsSentToIt() {
        // the user's info is in (as a fetch sets it) at each step of the main looper until the bridge is up
        UserInfo user = new Gson().fromJson("{\"user_id\":\"10001\"}", UserInfo.class);
        // Setting the user before every single looper task means the user is already known
        // whatever task brings the bridge up, and the event sent then must carry that user's id.
        while (app().getReactContext() == null) {
            app().setUserInfo(user);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("10001", lastUserEvent().getString("userId"));
    }

    @Test
    public void newUserOpensMatchAndTeamScreens() {
        MainActivity main = launchToMain();
        // A guest launch still sends the user info event, with null as its payload.
        assertNull(lastUserEvent());

        tapTab(main, 1);
        RecyclerView list = main.findViewById(R.id.fragment_match_list_recycler);
        // The first laid-out row opens the match screen, whose id property must equal the para
        // extra of the intent that opened it; a guest gives a null userId.
        list.getChildAt(0).performClick();
        Intent row = shadowOf(main).getNextStartedActivity();
        ReactRootView match = root(start(row));
        assertScreen(match, "cgaMatch", "春季高校联赛", null);
        assertEquals(row.getStringExtra("para"), match.getAppProperties().getString("id"));

        tapTab(main, 2);
        assertScreen(open(main, R.id.fragment_discover_team), "cgaTeamsView", "战队", null);
        // The my team button asks a guest to log in.
        main.findViewById(R.id.fragment_discover_my_team).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void matchNotStoredTakesTheScreenLabel() {
        launchToMain();
        // A match id the store does not hold gives no match title, so the screen shows its own
        // label.
        Intent intent = new Intent(app(), MatchActivityReact.class).putExtra("para", "999");
        ReactRootView match = root(start(intent));
        assertScreen(match, "cgaMatch", "赛事详情", null);
        assertEquals("999", match.getAppProperties().getString("id"));
    }

    @Test
    public void loggedInUserReachesEveryScreenWithTheUserFields() {
        MainActivity main = launchToMain();
        tapTab(main, 2);
        // As a guest the game button opens the login screen; logIn signs the seeded user in there,
        // after which the user event carries that user's id and name.
        main.findViewById(R.id.fragment_discover_game).performClick();
        logIn(main);
        assertEquals("10001", lastUserEvent().getString("userId"));
        assertEquals("测试玩家", lastUserEvent().getString("userName"));

        ReactRootView game = open(main, R.id.fragment_discover_game);
        assertScreen(game, "cgaGame", "游戏", "10001");
        Bundle options = game.getAppProperties();
        assertEquals("测试玩家", options.getString("userName"));
        assertEquals("13800000000", options.getString("mobile"));
        // realname arrives as an empty string rather than null.
        assertEquals("", options.getString("realname"));
        assertScreen(open(main, R.id.fragment_discover_my_team), "cgaMyTeamsView", "我的战队", "10001");
        assertScreen(open(main, R.id.fragment_discover_team_manager), "cgaTeamMatchManage", "战队赛事管理", "10001");
        tapTab(main, 3);
        assertScreen(open(main, R.id.mine_match), "cgaMyMatch", "我的比赛", "10001");
        // Nothing in the app's own code opens the match code screen.
        assertScreen(root(start(new Intent(app(), MatchCodeEntryActivityReact.class))),
                "cgaEnterMatchCode", "输入赛事码", "10001");
    }
}
