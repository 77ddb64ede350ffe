/*
 * Drives the web page screens under Robolectric. Each test starts WebViewActivity with extras,
 * which forwards to WebViewDetailActivity, and then checks the page's ShadowWebView. The tests
 * look at the URL it loaded, its WebViewClient's request interception, the WebChromeClient's file
 * choosers and JS alert, and the back key. No page script runs here, so the tests call the client
 * callbacks themselves, using requests, callbacks and results built in the test.
 */
package com.ellazo.cga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.view.LoginActivity;
import com.ellazo.cga.view.WebViewActivity;
import com.ellazo.cga.view.WebViewDetailActivity;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewScreensTest extends AppTestBase {

    /** Nothing in the app's own code starts WebViewActivity; it is started here as an outside caller would. */
    private static WebViewDetailActivity openPage(Intent extras) {
        // The outer screen gets the caller's extras and is expected to start the detail screen at
        // once.
        Activity outer = start(new Intent(app(), WebViewActivity.class).putExtras(extras));
        Intent detail = shadowOf(outer).getNextStartedActivity();
        assertEquals(WebViewDetailActivity.class.getName(), detail.getComponent().getClassName());
        // it hands over and leaves no blank screen behind the page
        assertTrue(outer.isFinishing());
        // The detail screen is started from the exact intent the outer screen queued, so it sees
        // the extras as they were forwarded.
        return start(detail);
    }

    private static ShadowWebView web(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.match_detail_web_view));
    }

    /** A page request as the WebView engine hands it to the client. */
    private static WebResourceRequest request(String url) {
        // Only the URL matters to the client; the other methods are fixed to a plain main-frame
        // GET with no headers so that the interface is fully implemented.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void extrasChooseThePage() {
        WebViewDetailActivity page = openPage(new Intent().putExtra("index", 2).putExtra("para", "?id=7"));
        // Index 2 with para "?id=7" appends the para to /clan/my on ApiClient2's host.
        assertEquals("http://" + ApiClient2.host + "/clan/my?id=7", web(page).getLastLoadedUrl());
        page = openPage(new Intent().putExtra("index", 3));
        // Index 3 with no para loads /clan/my with tag=entry instead.
        assertEquals("http://" + ApiClient2.host + "/clan/my?tag=entry", web(page).getLastLoadedUrl());
    }

    @Test
    public void checkloginWithoutUserOpensLogin() {
        WebViewDetailActivity page = openPage(new Intent().putExtra("index", 1));
        WebView view = page.findViewById(R.id.match_detail_web_view);
        // An ordinary page request gets null from the client, which leaves it to the WebView, and
        // opens no screen.
        assertNull(web(page).getWebViewClient().shouldInterceptRequest(view, request("http://h/clan/index")));
        assertNull(shadowOf(page).getNextStartedActivity());

        // With no logged-in user, a request to /user/checklogin is answered by the client itself
        // (non-null). That answer sends the user to LoginActivity and closes the page.
        assertNotNull(web(page).getWebViewClient().shouldInterceptRequest(view, request("http://h/user/checklogin")));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void chosenFileReachesThePage() {
        WebViewDetailActivity page = openPage(new Intent());
        WebView view = page.findViewById(R.id.match_detail_web_view);
        // A one-slot array lets the lambda store the chosen URIs for the assertion.
        Uri[][] got = new Uri[1][];
        // This is the chooser path whose callback takes a Uri array; null params are passed, and
        // the client still starts a chooser intent for result.
        web(page).getWebChromeClient().onShowFileChooser(view, value -> got[0] = value, null);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri image = Uri.parse("content://images/1");
        // An OK result with one image URI as its data reaches the callback as a one-element array.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[] {image}, got[0]);

        // This is the single-Uri path. older[0] starts as the image, so reading null afterwards
        // proves the callback ran.
        Uri[] older = {image};
        ValueCallback<Uri> callback = value -> older[0] = value;
        web(page).getWebChromeClient().openFileChooser(callback, "image/*", "");
        chooser = shadowOf(page).getNextStartedActivityForResult();
        // A cancelled choice with no data hands the callback null.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(older[0]);
    }

    @Test
    public void backGoesBackInThePageAndAlertShowsTheDialog() {
        WebViewDetailActivity page = openPage(new Intent().putExtra("index", 1));
        ShadowWebView web = web(page);
        // Two history entries give the first back press somewhere to go.
        web.pushEntryToHistory("http://h/clan/index");
        web.pushEntryToHistory("http://h/clan/team/3");
        // Back is sent as a full down and up pair, as a real key press would be.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The first back goes one step back inside the WebView, to the earlier entry, and keeps
        // the screen open.
        assertEquals(1, web.getGoBackInvocations());
        assertEquals("http://h/clan/index", ((WebView) page.findViewById(R.id.match_detail_web_view)).getUrl());
        assertFalse(page.isFinishing());
        // With one entry left there is nothing to go back to, so the second back closes the
        // screen.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());

        boolean[] confirmed = {false};
        // The receiver records whether the alert was confirmed.
        JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
        WebView view = page.findViewById(R.id.match_detail_web_view);
        // onJsAlert returns true, meaning the app handles the alert itself: it shows its own
        // AlertDialog with the alert text as its message.
        assertTrue(web.getWebChromeClient().onJsAlert(view, "http://h/", "报名成功", result));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("报名成功", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Tapping the positive button confirms the JsResult, and waitFor keeps checking until the
        // receiver has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> confirmed[0]));
    }
}
