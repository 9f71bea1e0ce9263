package com.cyrinix.magazine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyrinix.magazine.main.MagazineActivity;
import com.cyrinix.magazine.util.Application;
import com.cyrinix.magazine.util.CoverConfig;
import com.cyrinix.magazine.util.MagazineConfig;
import com.cyrinix.magazine.view.ImageResource;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Starts the reader as Android would and clears the singletons that outlive a test. */
public final class TestSupport {
    /**
     * Robolectric qualifiers: at mdpi one dp is one pixel, so the window is 800 x 480 px.
     */
    public static final String LANDSCAPE = "w800dp-h480dp-land-mdpi";
    public static final String PORTRAIT = "w480dp-h800dp-port-mdpi";

    private TestSupport() {
    }

    /**
     * Statics live as long as the JVM, so each start clears them. Nulled singletons are rebuilt on
     * next use. The reflected names must match the fields, or setStaticField throws.
     */
    public static void reset() {
        Application.context = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(ImageResource.class, "__instance", null);
        ReflectionHelpers.setStaticField(CoverConfig.class, "__config", null);
        ReflectionHelpers.setStaticField(MagazineConfig.class, "__muteMusicFlag", null);
        MagazineConfig.setImageIndex(0);
        MagazineConfig.setPageIndex(0);
        MagazineConfig.setMuteFlipFlag(true);
        MagazineConfig.setShowToolbar(true);
        MagazineConfig.setCoverShown(false);
        // Every media source reports 2000 ms of length and no preparation delay. ShadowMediaPlayer
        // fails on a source it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** The last reader started, for its lifecycle. */
    public static ActivityController<MagazineActivity> controller;

    /**
     * Resets, then creates and resumes the launcher activity and lets it load and draw. Pairs of
     * key and value replace the settings of images.xml first.
     */
    @SuppressWarnings("unchecked")
    public static MagazineActivity start(String qualifiers, String... settings) {
        reset();
        return launch(qualifiers, settings);
    }

    /** As start, without the reset: a test may set up CoverConfig or MagazineConfig first. */
    @SuppressWarnings("unchecked")
    public static MagazineActivity launch(String qualifiers, String... settings) {
        // Set before the activity is built, so its resources and window size follow these
        // qualifiers.
        RuntimeEnvironment.setQualifiers(qualifiers);
        // After reset this builds a fresh ImageResource, and the settings go into it before the
        // activity reads them. An odd number of settings throws at the last key.
        HashMap<String, String> configs = (HashMap<String, String>) ReflectionHelpers.getField(ImageResource.Instance(), "__configs");
        for (int i = 0; i < settings.length; i += 2) {
            configs.put(settings[i], settings[i + 1]);
        }
        controller = Robolectric.buildActivity(MagazineActivity.class).setup();
        MagazineActivity activity = controller.get();
        settle(activity, () -> false, 300);
        return activity;
    }

    /** Does the host's drawing: the activity's window drawn once into a bitmap, as a frame. */
    public static Bitmap frame(Activity activity) {
        // Runs pending layout and posted work first, so the window has its size. The idle after
        // the draw runs what drawing posted.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Before layout the size is 0, and createBitmap rejects a 0 side.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idle();
        return bitmap;
    }

    /** A finger's tap on a view at (x, y), with the time a single tap needs to be confirmed. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The 400 ms idle passes the double-tap timeout, so the view treats this as a single tap
        // and not half of a double tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Draws frames and waits (up to maxMs) until the condition holds, as the host's frames would. */
    public static boolean settle(Activity activity, BooleanSupplier condition, long maxMs) {
        // maxMs is wall time, not the looper clock. The condition is tested after each frame, so
        // even a maxMs of 0 draws one frame.
        long end = System.currentTimeMillis() + maxMs;
        while (true) {
            frame(activity);
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt counts as not settled.
                return false;
            }
        }
    }

}
