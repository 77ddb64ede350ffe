package com.ellazo.cga;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellazo.cga.component.subview.LineInputView;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.model.UserInfo;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.stub.server.StubServers;
import com.ellazo.cga.utils.RxBus;
import com.ellazo.cga.view.MainActivity;
import com.evernote.android.job.JobManager;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Runs the app from its launcher against the stub servers, one set of servers for the whole run. */
public abstract class AppTestBase {
    protected static StubServers servers;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        if (servers == null) {
            servers = StubServers.start(0, 0, 0);
        }
        servers.pointApp();
        forgetStatics();
    }

    @After
    public void closeScreens() throws Exception {
        // the screens close as the system would close them, so their timers and listeners stop
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished itself may not take every step
            }
        }
        screens.clear();
        forgetStatics();
    }

    /** The app keeps its client, bus and job manager in statics; the next test's app gets new ones, and no SDK. */
    private static void forgetStatics() throws Exception {
        WXAPIFactory.setWXAppInstalled(false);
        Tencent.setQQInstalled(false);
        for (Class<?> c : new Class<?>[] {ApiClient2.class, RxBus.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // android-job keeps its manager (and the app it was made for) in a static; drop it as its own destroy() does
        Field jobs = JobManager.class.getDeclaredField("instance");
        jobs.setAccessible(true);
        if (jobs.get(null) != null) {
            Method destroy = JobManager.class.getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            destroy.invoke(jobs.get(null));
        }
    }

    /**
     * The app starts again: its client, bus, job manager and screens go, the stored cookies and jobs stay.
     * It then holds the given user until the launch's user/Info answer replaces it.
     */
    protected void restart(UserInfo held) throws Exception {
        closeScreens();
        app().setUserInfo(null);
        app().onCreate();
        app().setUserInfo(held);
    }

    protected static MyApp app() {
        return (MyApp) RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper and the network threads run until the condition holds (10 s at most). */
    protected static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /**
     * Pulls to refresh twice, the second time 5 s after a quick first one, with the clock and the
     * network in the test's hands: the second pull spins until its own answer is back.
     */
    protected static void pullTwice(SwipeRefreshLayout refresh, Runnable pull) {
        TestScheduler clock = new TestScheduler();
        TestScheduler network = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        RxJavaHooks.setOnIOScheduler(s -> network);
        try {
            for (int i = 0; i < 2; i++) {
                refresh.setRefreshing(true);
                pull.run();
                clock.advanceTimeBy(5, TimeUnit.SECONDS);
                waitFor(() -> true);
                assertTrue(refresh.isRefreshing());
                network.triggerActions();
                assertTrue(waitFor(() -> !refresh.isRefreshing()));
            }
        } finally {
            RxJavaHooks.setOnComputationScheduler(null);
            RxJavaHooks.setOnIOScheduler(null);
        }
    }

    /** Starts the activity that an intent names, as the system would. */
    protected static <T extends Activity> T start(Intent intent) {
        return AppTestBase.<T>startKept(intent).get();
    }

    /** As start, keeping the controller that takes the screen through pause and resume. */
    protected static <T extends Activity> ActivityController<T> startKept(Intent intent) {
        try {
            Class<? extends Activity> c =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(c, intent).setup();
            screens.add(screen);
            @SuppressWarnings("unchecked")
            ActivityController<T> kept = (ActivityController<T>) screen;
            return kept;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The launcher's splash screen. */
    protected static Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Launches the app and follows it to the screen it opens once the match list has loaded. */
    protected static <T extends Activity> T launchToMain() {
        return AppTestBase.<T>launchToMainKept().get();
    }

    /** As launchToMain, keeping the main screen's controller. */
    protected static <T extends Activity> ActivityController<T> launchToMainKept() {
        Activity splash = launch();
        Intent[] next = new Intent[1];
        if (!waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null)) {
            throw new AssertionError("the splash screen opened nothing");
        }
        // the launch's game list races its match list; the home tab's game pager is built from it
        waitFor(() -> !new RealmDataManager().getGames().isEmpty());
        return startKept(next[0]);
    }

    /** The intent of the screen that the last step on from started; fails when it started none. */
    protected static Intent nextIntent(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        return intent;
    }

    /** Starts the screen that the last step on from started. */
    protected static <T extends Activity> T next(Activity from) {
        return start(nextIntent(from));
    }

    /** A tap, then the main looper runs. */
    protected static void click(View v) {
        v.performClick();
        waitFor(() -> true);
    }

    /** True once the latest toast shows the text (waits as waitFor does). */
    protected static boolean toasted(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The first view under root whose text is the given one. */
    protected static View find(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view under root, itself included, that meets the test. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), test);
            if (v != null) {
                return (T) v;
            }
        }
        return null;
    }

    /** Taps the main screen's mine tab. */
    protected static MainActivity tapMine(MainActivity main) {
        click(find(main.getWindow().getDecorView(), "我的"));
        return main;
    }

    /** Fills in the login screen and taps its submit button. */
    protected static void logIn(Activity login, String user, String password) {
        ((LineInputView) login.findViewById(R.id.login_user)).setText(user);
        ((LineInputView) login.findViewById(R.id.login_psd)).setText(password);
        click(login.findViewById(R.id.login_submit));
    }

    /** Logs the seeded user in on the login screen that the last step on from opened, and waits for it to close. */
    protected static void logIn(Activity from) {
        Activity login = next(from);
        logIn(login, "test", "123456");
        assertTrue(waitFor(login::isFinishing));
    }
}
