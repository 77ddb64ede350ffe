package com.ellazo.cga;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.stub.server.StubServers;
import com.ellazo.cga.utils.RxBus;
import com.evernote.android.job.JobManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    /** The app keeps its client, bus and job manager in statics; the next test's app gets new ones. */
    private static void forgetStatics() throws Exception {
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
        Activity splash = launch();
        Intent[] next = new Intent[1];
        if (!waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null)) {
            throw new AssertionError("the splash screen opened nothing");
        }
        return start(next[0]);
    }
}
