/*
 * Runs the reader's launcher activity under Robolectric at the orientation chosen by a system
 * property and saves a PNG of its settled window. It then drains, one at a time, the intents the
 * reader asked Android to start, and builds and sets up each in-app activity. Each of those
 * screens is saved too, numbered in order. write renders a window through TestSupport.frame and
 * stores it as target/start-<name>.png.
 */
package com.cyrinix.magazine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.cyrinix.magazine.main.MagazineActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: runs the launcher activity under Robolectric (which stands for Android),
 * starts what it asks Android to start, and writes a PNG of each screen under target/.
 * Choose the orientation with -Dorientation=landscape (default) or portrait.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        String orientation = System.getProperty("orientation", "landscape");
        MagazineActivity reader = TestSupport.start(
                "portrait".equals(orientation) ? TestSupport.PORTRAIT : TestSupport.LANDSCAPE);
        // The condition never holds, so settle keeps drawing frames for the full 500 ms and gives
        // the reader time to load.
        TestSupport.settle(reader, () -> false, 500);
        write(reader, orientation + "-reader");
        Intent started;
        int screen = 0;
        // Each call removes one recorded start, so the loop ends once the queue is empty.
        while ((started = shadowOf(reader).getNextStartedActivity()) != null) {
            // An implicit intent has no class to build, so it is only printed and does not count
            // as a screen.
            if (started.getComponent() == null) {
                System.out.println("Started outside the app: " + started);
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, started).setup().get();
            // Only in-app screens advance the count, giving names such as "landscape-1-" followed
            // by the class name.
            write(activity, orientation + "-" + (++screen) + "-" + type.getSimpleName());
        }
    }

    private static void write(Activity activity, String name) throws IOException {
        Bitmap bitmap = TestSupport.frame(activity);
        // The target directory must already exist, or opening the stream throws.
        File file = new File("target", "start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file);
    }
}
