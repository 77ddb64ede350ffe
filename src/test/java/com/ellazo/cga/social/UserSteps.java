package com.ellazo.cga.social;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ellazo.cga.AppTestBase;
import com.ellazo.cga.R;
import com.ellazo.cga.view.LoginActivity;

import java.util.function.Predicate;

import org.robolectric.shadows.ShadowToast;

/** A user's steps: taps, the next screen, the login screen filled in. */
abstract class UserSteps extends AppTestBase {

    static void click(View v) {
        v.performClick();
        waitFor(() -> true);
    }

    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        return start(intent);
    }

    /** The login screen that the last tap opened, filled in with the seeded user and submitted. */
    static void logIn(Activity from) {
        LoginActivity login = next(from);
        field(login.findViewById(R.id.login_user)).setText("test");
        field(login.findViewById(R.id.login_psd)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        assertTrue(waitFor(login::isFinishing));
    }

    static boolean toasted(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The first view under root whose text is the given one. */
    static View find(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view under root, itself included, that meets the test. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), test);
                if (v != null) {
                    return (T) v;
                }
            }
        }
        return null;
    }

    private static EditText field(View view) {
        return find(view, v -> v instanceof EditText);
    }
}
