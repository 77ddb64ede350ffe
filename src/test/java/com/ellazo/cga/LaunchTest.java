/*
 * Checks that when the match list cannot be fetched at launch, the splash screen shows the
 * refused-connection error toast, starts no other screen and stays open.
 */
package com.ellazo.cga;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ellazo.cga.utils.ErrorMessages;

import java.net.ConnectException;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {

    /**
     * Port 0 makes the system pick a free port; the socket closes when the try ends, so cga.host
     * names a local port with no listener and every request is refused.
     */
    @BeforeClass
    public static void pointAtNothing() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("cga.host", "127.0.0.1:" + socket.getLocalPort());
        }
    }

    @Test
    public void splashStaysWhenTheMatchListFails() {
        Activity splash = launch();
        // The expected text is whatever ErrorMessages makes of a ConnectException, so the test
        // does not fix its wording.
        String refused = ErrorMessages.getErrorMessage(new ConnectException());
        assertTrue(waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
