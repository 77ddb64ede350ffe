/*
 * Checks the QR scan-to-login flow from two entry points: the main screen's scan button and the
 * banner's scan ad. CameraFrames holds the bitmap the scanner's camera sees, and idling the main
 * looper lets the scanner take that frame. Each entry point is tapped once while logged out and
 * again after logIn(main), and only that second tap is expected to start the CaptureActivity that
 * next(main) returns. The scanner's status text, any toast and the QR server's recorded logins
 * show the outcome.
 */
package com.ellazo.cga.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ellazo.cga.AppTestBase;
import com.ellazo.cga.R;
import com.ellazo.cga.component.QR.CaptureActivity;
import com.ellazo.cga.stub.CameraFrames;
import com.ellazo.cga.view.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrLoginTest extends AppTestBase {

    /**
     * CameraFrames keeps its frame between tests, so it is cleared here and the next test's
     * scanner does not decode a code left over from this one.
     */
    @After
    public void cameraSeesNothing() {
        CameraFrames.setFrame(null);
    }

    /** A camera frame showing the QR code of the text. */
    static Bitmap qr(String text) throws Exception {
        // QRCodeWriter pads the code to the requested 240 by 240 size, so the bitmap is 240 pixels
        // wide; ShareTest relies on that width.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap frame = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // A set module becomes a black pixel and every other pixel becomes white, which
                // gives a frame the scanner can decode.
                frame.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return frame;
    }

    /** The camera looks on for one more frame. */
    private static void nextFrame() {
        // This advances only the main looper's clock, running whatever the scanner has scheduled
        // within the next 500 ms; the tests treat each call as one camera frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String status(CaptureActivity scanner) {
        // The first TextView under the content view is read as the scanner's status line.
        return ((TextView) find(scanner.findViewById(android.R.id.content), v -> v instanceof TextView)).getText().toString();
    }

    @Test
    public void scanButtonScansALoginCodeAndConfirmsItForTheUser() throws Exception {
        MainActivity main = launchToMain();
        click(main.findViewById(R.id.scan_btn));
        logIn(main);
        click(main.findViewById(R.id.scan_btn));
        // A new ARGB_8888 bitmap is fully transparent and holds no code, so after a frame the
        // status should still read please_wait.
        CameraFrames.setFrame(Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888));
        CaptureActivity scanner = next(main);
        // The scanner is opened with the zxing SCAN action and restricted to QR codes.
        assertEquals("com.google.zxing.client.android.SCAN", scanner.getIntent().getAction());
        assertEquals("QR_CODE", scanner.getIntent().getStringExtra("SCAN_FORMATS"));
        nextFrame();
        assertEquals(main.getString(R.string.please_wait), status(scanner));

        // Once decoded, this login code is sent to the QR server, and the status should change to
        // login_success.
        CameraFrames.setFrame(qr("cga://qrlogin?t=1767225600&id=web-42&token=abc"));
        nextFrame();
        assertTrue(waitFor(() -> main.getString(R.string.login_success).equals(status(scanner))));
        // The server keys each login by the code's id, here web-42, and stores the logged-in test
        // user's id, 10001.
        assertEquals("10001", servers.qr.logins.get("web-42"));
    }

    @Test
    public void theAdsScannerShowsOtherCodesAndTheServersRefusal() throws Exception {
        MainActivity main = launchToMain();
        ViewPager banner = main.findViewById(R.id.ad_view_pager);
        // The banner gets its adapter only after the ads load, so the scan ad can be found only
        // after this wait.
        assertTrue(waitFor(() -> banner.getAdapter() != null));
        click(scanAd(banner));
        logIn(main);
        click(scanAd(banner));
        // This code is not a login code, so the scanner shows its raw text as the status instead
        // of calling the server.
        CameraFrames.setFrame(qr("http://example.com/hello"));
        CaptureActivity scanner = next(main);
        nextFrame();
        assertEquals("http://example.com/hello", status(scanner));

        // a login code without an id is refused by the server, and the scanner says why
        click(scanAd(banner));
        // With an empty id the server refuses the code; its message is shown both as the status
        // and as a toast, and no login is stored under the empty key.
        CameraFrames.setFrame(qr("cga://qrlogin?t=1&id=&token=abc"));
        CaptureActivity refused = next(main);
        assertTrue(waitFor(() -> "参数错误".equals(status(refused))));
        assertTrue(toasted("参数错误"));
        assertNull(servers.qr.logins.get(""));
    }

    /** The banner's page of the type-12 ad (scan to log in). */
    private static View scanAd(ViewPager banner) {
        // Integer.valueOf(12).equals also handles pages that have no type tag, where getTag
        // returns null, without throwing.
        return find(banner, v -> Integer.valueOf(12).equals(v.getTag(R.id.tag_type)));
    }
}
