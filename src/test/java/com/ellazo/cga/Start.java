package com.ellazo.cga;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellazo.cga.stub.server.StubServers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: starts the stub servers, opens the app from its launcher under Robolectric,
 * follows it to the main screen, prints the texts on screen, writes target/main-screen.png (blank
 * where Robolectric cannot draw) and stops the servers.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        AppTestBase.startServers();
        // Robolectric's native graphics, which draw the picture, have no Linux Arm build
        boolean drawn = !("aarch64".equals(System.getProperty("os.arch"))
                && System.getProperty("os.name").startsWith("Linux"));
        Result result = new JUnitCore().run(drawn ? DrawnRun.class : Run.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        AppTestBase.servers.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class DrawnRun extends Run {
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run extends AppTestBase {
        @Test
        public void openTheApp() throws Exception {
            Activity main = launchToMain();
            View screen = main.getWindow().getDecorView();
            // the home tab's hot matches come from the server's match list
            waitFor(() -> ((ViewGroup) main.findViewById(R.id.index_hot_match)).getChildCount() > 0);
            // and the pictures have come: Picasso hands them over in batches after a short delay
            ViewGroup banner = main.findViewById(R.id.ad_view_pager);
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                for (int i = 0; i < banner.getChildCount(); i++) {
                    if (((ImageView) banner.getChildAt(i)).getDrawable() == null) {
                        return false;
                    }
                }
                return banner.getChildCount() > 0;
            });
            // past their fade-in
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            System.out.println("Screen: " + main.getClass().getSimpleName());
            printTexts(screen);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: " + png.getPath());
        }

        private static void printTexts(View view) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
