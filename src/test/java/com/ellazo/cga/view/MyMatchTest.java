/*
 * Tests the my-matches screens against the fake API server: the tabbed match list, the check-in
 * list, match detail, pairings in UserVsActivity, round sign-in in SignActivity, and the periodic
 * sign-check job that stores a message. Rows are found by their text through row, which climbs to
 * the enclosing LineDetailView. count checks that a reload or recreate did not duplicate a row.
 * Each test reaches its screens through loggedIn and AppTestBase's start and next helpers; the job
 * test also restarts the app and calls android-job's platform service directly.
 */
package com.ellazo.cga.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ClipData;
import android.content.Intent;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellazo.cga.AppTestBase;
import com.ellazo.cga.R;
import com.ellazo.cga.component.subview.LineDetailView;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.PrefsUtils;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.v21.PlatformJobService;
import com.google.gson.JsonArray;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyMatchTest extends AppTestBase {

    /** The row (LineDetailView) that shows the text; null when nothing on screen shows it. */
    static LineDetailView row(Activity a, String text) {
        // The first view showing the text is found, and then its parents are climbed until a
        // LineDetailView is reached or the tree ends.
        View v = find(a.getWindow().getDecorView(), text);
        while (v != null && !(v instanceof LineDetailView)) v = (View) v.getParent();
        return (LineDetailView) v;
    }

    /** How many views under root show the text. */
    static int count(View root, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches too; every
        // matching TextView is counted, whether it is shown or not.
        int n = root instanceof TextView && text.contentEquals(((TextView) root).getText()) ? 1 : 0;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            n += count(((ViewGroup) root).getChildAt(i), text);
        }
        return n;
    }

    /** Launches the app, logs in as test on the mine tab's login screen and comes back to the mine tab. */
    static MainActivity loggedIn() {
        // The controller is kept so the main screen can be paused and resumed once the login
        // screen is done.
        ActivityController<MainActivity> screen = launchToMainKept();
        MainActivity main = tapMine(screen.get());
        main.findViewById(R.id.mine_login).performClick();
        logIn(main);
        // Pausing and resuming brings the main screen back to the mine tab after login, as
        // returning from another screen would.
        screen.pause().resume();
        return main;
    }

    private static <T extends Activity> T tap(Activity from, View v) {
        // The click must start an activity from the given screen; next then launches the intent it
        // started.
        v.performClick();
        return next(from);
    }

    @Test
    public void myMatchesByTabDetailVsAndSign() {
        MainActivity main = loggedIn();
        // nothing in the app opens this screen (the mine tab opens the React one): start it, then rotate it
        MyMatchActivity my = AppTestBase.<MyMatchActivity>startKept(new Intent(main, MyMatchActivity.class)).recreate().get();
        assertTrue(waitFor(() -> row(my, "春季高校联赛") != null));
        assertNotNull(find(row(my, "春季高校联赛"), "峡谷对战（团体赛）"));
        // 城市争霸赛 does not belong to the 报名中 tab, so it must not appear before its own tab is
        // opened.
        assertNull(row(my, "城市争霸赛"));
        // the tab's view made anew while the tab stays: its matches come again
        FragmentManager tabs = my.getSupportFragmentManager();
        // commitNow detaches and then reattaches the tab synchronously, which rebuilds its view
        // while the fragment stays.
        tabs.beginTransaction().detach(tabs.findFragmentByTag("报名中")).commitNow();
        tabs.beginTransaction().attach(tabs.findFragmentByTag("报名中")).commitNow();
        assertTrue(waitFor(() -> row(my, "春季高校联赛") != null));
        find(my.getWindow().getDecorView(), "已结束").performClick();
        assertTrue(waitFor(() -> row(my, "冬季卡牌杯") != null));
        find(my.getWindow().getDecorView(), "比赛中").performClick();
        assertTrue(waitFor(() -> row(my, "城市争霸赛") != null));
        // Switching tabs keeps the earlier tab's rows in the view tree but hides them.
        assertFalse(row(my, "春季高校联赛").isShown());
        // the check-in list's answer is for that list alone
        MyMatchNeedCheckinActivity checkIn = start(new Intent(main, MyMatchNeedCheckinActivity.class));
        assertTrue(waitFor(() -> row(checkIn, "城市争霸赛") != null));
        // Exactly one row: the check-in list's reply added nothing to this screen's lists.
        assertEquals(1, count(my.getWindow().getDecorView(), "城市争霸赛"));

        MyMatchDetailActivity detail = tap(my, row(my, "城市争霸赛"));
        assertEquals("城市争霸赛", detail.getTitle());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        ViewGroup screen = (ViewGroup) detail.getWindow().getDecorView();
        // The period is shown as its start and end days, each formatted yyyy-MM-dd and joined by a
        // hyphen, next to the match's other details.
        for (String s : new String[]{"2", day.format(new Date(1766016000000L)) + "-" + day.format(new Date(1775001600000L)),
                "峡谷对战（个人赛）", day.format(new Date(1764633600000L)), "北京赛点", "100200301", "B017"}) {
            assertNotNull(s, find(screen, s));
        }

        UserVsActivity vs = tap(detail, detail.myMatchMatchVs);
        View vsScreen = vs.getWindow().getDecorView();
        for (String s : new String[]{"测试玩家 vs 闪电", "2026-01-10 19:00:00", "线上1号房", "测试玩家 vs 雷霆"}) {
            assertNotNull(s, find(vsScreen, s));
        }
        // the tip, then four rows a pairing; the second pairing has neither time nor address
        assertEquals(1 + 2 * 4, ((ViewGroup) vs.findViewById(R.id.root)).getChildCount());
        assertEquals(View.GONE, vs.findViewById(R.id.tip_no_vs).getVisibility());

        detail.myMatchMatchSign.performClick();
        Intent sign = shadowOf(detail).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
        // The sign screen gets the match, game and game type ids as strings.
        assertEquals("2", sign.getStringExtra("MatchId"));
        assertEquals("1", sign.getStringExtra("GameId"));
        assertEquals("0", sign.getStringExtra("GameType"));
    }

    @Test
    public void checkInListSignsARound() {
        // This user's signed rounds live in the shared server data; the finally block removes
        // "22", which the sign-in below adds, so later tests see the data unchanged.
        JsonArray signed = servers.api.data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("signed");
        try {
            MainActivity main = loggedIn();
            main.findViewById(R.id.mine_check_in).performClick();
            // a rotation makes the screen anew, with its list restored; the first answer lands before it
            ActivityController<MyMatchNeedCheckinActivity> kept = startKept(nextIntent(main));
            assertTrue(waitFor(() -> row(kept.get(), "城市争霸赛") != null));
            MyMatchNeedCheckinActivity list = kept.recreate().get();
            assertTrue(waitFor(() -> row(list, "城市争霸赛") != null));
            assertNotNull(find(row(list, "春季高校联赛"), "峡谷对战（团体赛）"));
            assertNull(row(list, "冬季卡牌杯"));

            SignActivity sign = tap(list, row(list, "城市争霸赛"));
            assertTrue(waitFor(() -> row(sign, "第3轮") != null));
            assertNotNull(find(row(sign, "第1轮"), "已签到"));
            assertNotNull(find(row(sign, "第3轮"), "未开始"));
            // Tapping 签到 in round 2's row signs that round; the screen then finishes and toasts
            // 签到成功.
            find(row(sign, "第2轮"), "签到").performClick();
            assertTrue(waitFor(sign::isFinishing));
            assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

            SignActivity again = tap(list, row(list, "城市争霸赛"));
            assertTrue(waitFor(() -> row(again, "第2轮") != null));
            assertNotNull(find(row(again, "第2轮"), "已签到"));
            // Coming back from signing leaves the list with a single row for the match.
            assertEquals(1, count(list.getWindow().getDecorView(), "城市争霸赛"));
        } finally {
            signed.remove(new com.google.gson.JsonPrimitive("22"));
        }
    }

    @Test
    public void noRoundsAndNoPairingsShowTheirTips() {
        MainActivity main = loggedIn();
        // The server has no rounds for match 8, game 6, so once loading ends the no-sign tip
        // becomes visible.
        Intent intent = new Intent(main, SignActivity.class).putExtra("MatchId", "8").putExtra("GameId", "6").putExtra("GameType", "0");
        SignActivity sign = start(intent);
        assertTrue(waitFor(() -> sign.findViewById(R.id.tip_no_sign).getVisibility() == View.VISIBLE));
        UserVsActivity vs = start(new Intent(main, UserVsActivity.class));
        // UserVsActivity started without match extras shows its no-pairing tip at once, without
        // waiting.
        assertEquals(View.VISIBLE, vs.findViewById(R.id.tip_no_vs).getVisibility());
    }

    @Test
    public void loginJobSurvivesARestartAndStoresASignMessageThatOpensCheckIn() throws Exception {
        loggedIn();
        // login asks for a run now (an exact alarm) and every 15 minutes (the platform's job scheduler);
        // the system starts the app anew to run the periodic job, and that start keeps it
        restart(null);
        // The periodic request created at login is still known to JobManager after the restart,
        // and its id links it to the platform job.
        int jobId = JobManager.instance().getAllJobRequestsForTag("sign_match_periodic").iterator().next().getJobId();
        JobScheduler scheduler = app().getSystemService(JobScheduler.class);
        // The platform scheduler must hold a pending job with that id.
        assertTrue(scheduler.getAllPendingJobs().stream().anyMatch(job -> job.getId() == jobId));
        // the system runs the periodic job through android-job's service
        JobParameters params = JobParameters.class.getConstructor(IBinder.class, String.class, int.class,
                PersistableBundle.class, Bundle.class, ClipData.class, int.class, boolean.class, boolean.class,
                boolean.class, Uri[].class, String[].class, Network.class)
                .newInstance(null, null, jobId, new PersistableBundle(), new Bundle(), null, 0, false, false, false, null, null, null);
        // JobParameters has no public constructor, so it is built by reflection with the
        // 13-parameter signature of the platform level Robolectric runs; only the job id matters
        // here.
        Robolectric.buildService(PlatformJobService.class).create().get().onStartJob(params);
        // The job's run stores the message_new flag, which the main screen shows as the
        // new-message marker.
        assertTrue(waitFor(() -> PrefsUtils.loadBoolean(app(), "message_new")));
        MainActivity main = launchToMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_new).getVisibility());

        MessageActivity messages = tap(main, main.findViewById(R.id.message_btn));
        // Opening the message list clears the flag.
        assertFalse(PrefsUtils.loadBoolean(app(), "message_new"));
        LineDetailView message = row(messages, "您有比赛需要签到");
        // The message's time comes from the stored Realm message and is shown as MM-dd HH:mm:ss.
        long time = new RealmDataManager().getMessages().get(0).getTime();
        assertNotNull(find(message, new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(time))));
        message.performClick();
        assertEquals(MyMatchNeedCheckinActivity.class.getName(),
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());

        // logging out drops the jobs, once the run has ended
        assertTrue(waitFor(() -> JobManager.instance().getAllJobs().stream().allMatch(Job::isFinished)));
        assertTrue(waitFor(() -> app().getUserInfo() != null));
        UserDetailActivity user = tap(main, tapMine(main).findViewById(R.id.mine_login));
        // the logout button works once the user's details are shown
        assertTrue(waitFor(() -> find(user.getWindow().getDecorView(), "13800000000") != null));
        user.findViewById(R.id.user_logout).performClick();
        // Logout cancels the periodic request, and with it the pending platform job.
        assertTrue(JobManager.instance().getAllJobRequestsForTag("sign_match_periodic").isEmpty());
        assertFalse(scheduler.getAllPendingJobs().stream().anyMatch(job -> job.getId() == jobId));
    }
}
