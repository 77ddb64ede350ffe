// Stand-in for the device camera, which does not exist under Robolectric. A run or test sets the
// picture the camera sees (e.g. a QR code); CaptureActivity takes it as the current frame. No frame
// means nothing is in view.
package com.ellazo.cga.stub;

import android.graphics.Bitmap;

public class CameraFrames {

    private static volatile Bitmap frame;

    public static void setFrame(Bitmap bitmap) {
        frame = bitmap;
    }

    public static Bitmap currentFrame() {
        return frame;
    }
}
