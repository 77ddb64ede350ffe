/*
 * A main-thread Handler drives the scan: onResume posts scanTask, which decodes the latest
 * CameraFrames bitmap and either reposts itself or sets decoded and passes the text to handleCode,
 * and onPause removes the pending run. The login answer arrives through the RxBus subscription
 * held from onCreate to onDestroy.
 */
package com.ellazo.cga.component.QR;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.ellazo.cga.MyApp;
import com.ellazo.cga.R;
import com.ellazo.cga.http.ApiClient;
import com.ellazo.cga.stub.CameraFrames;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.HfLogger;
import com.ellazo.cga.utils.RxBus;
import com.ellazo.cga.view.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * QR scanner (ZXing SCAN action, QR codes only). It looks at the camera frame twice a second until a
 * code decodes. A login code is a URI whose query holds t, id and token, e.g.
 * cga://qrlogin?t=...&id=...&token=...; it is confirmed for the logged-in user through
 * ApiClient.requestQrLogin, whose answer (code 121: null on success, else the error) is shown. Any
 * other code's text is shown as it is.
 */
public class CaptureActivity extends BaseActivity {

    private static final long FRAME_INTERVAL_MS = 500;

    /**
     * Bound to the main looper, so scanTask and the decode inside it run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView statusView;
    private Subscription subscription;
    /**
     * Set once a code is read and never cleared in this class, so a later onResume shows the
     * result instead of scanning again.
     */
    private boolean decoded = false;

    private final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            String text = decode(CameraFrames.currentFrame());
            if (text == null) {
                handler.postDelayed(this, FRAME_INTERVAL_MS);
            } else {
                // No repost on this branch, so scanning stops after the first code that decodes.
                decoded = true;
                handleCode(text);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusView = new TextView(this);
        statusView.setGravity(Gravity.CENTER);
        statusView.setText(R.string.please_wait);
        setContentView(statusView);
        // Subscribed before onResume starts scanning, so it listens before any login request is
        // sent; observeOn is needed because statusView may only be touched on the main thread.
        subscription = RxBus.getInstance().observe(CodeAndData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.getCode() == 121) {
                        String result = event.getData() == null
                                ? getString(R.string.login_success) : String.valueOf(event.getData());
                        statusView.setText(result);
                        showToast(result);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips restarting after a code was read; with onPause removing the pending run, at most
        // one scan chain is queued.
        if (!decoded) {
            handler.post(scanTask);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(scanTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Copies the frame's pixels into one int array, e.g. 640x480 gives 307,200 ints, and binarizes
     * them for the QR reader.
     */
    private static String decode(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void handleCode(String text) {
        HfLogger.debug("QR code read");
        // getQueryParameter throws UnsupportedOperationException for an opaque URI such as x:y, so
        // each lookup is guarded by isHierarchical.
        Uri uri = Uri.parse(text);
        String t = uri.isHierarchical() ? uri.getQueryParameter("t") : null;
        String id = uri.isHierarchical() ? uri.getQueryParameter("id") : null;
        String token = uri.isHierarchical() ? uri.getQueryParameter("token") : null;
        if (t == null || id == null || token == null) {
            statusView.setText(text);
            return;
        }
        // The answer does not come back from this call; it arrives later through the bus
        // subscription made in onCreate.
        String uid = ((MyApp) getApplication()).getUserInfo().getUser_id();
        ApiClient.getInstance(this).requestQrLogin(uid, t, id, token);
    }
}
