package com.cyrinix.magazine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cyrinix.magazine.main.MagazineActivity;
import com.cyrinix.magazine.util.CoverConfig;
import com.cyrinix.magazine.util.MagazineConfig;
import com.cyrinix.magazine.view.ImageResource;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Starts the reader as Android would and clears the singletons that outlive a test. */
public final class TestSupport {
    public static final String LANDSCAPE = "w800dp-h480dp-land-mdpi";
    public static final String PORTRAIT = "w480dp-h800dp-port-mdpi";

    private TestSupport() {
    }

    public static void reset() {
        ReflectionHelpers.setStaticField(ImageResource.class, "__instance", null);
        ReflectionHelpers.setStaticField(CoverConfig.class, "__config", null);
        ReflectionHelpers.setStaticField(MagazineConfig.class, "__muteMusicFlag", null);
        MagazineConfig.setImageIndex(0);
        MagazineConfig.setPageIndex(0);
        MagazineConfig.setMuteFlipFlag(true);
        MagazineConfig.setShowToolbar(true);
        MagazineConfig.setCoverShown(false);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** Resets, then creates and resumes the launcher activity and lets it load and draw. */
    public static MagazineActivity start(String qualifiers) {
        reset();
        RuntimeEnvironment.setQualifiers(qualifiers);
        MagazineActivity activity = Robolectric.buildActivity(MagazineActivity.class).setup().get();
        settle(activity, () -> false, 300);
        return activity;
    }

    /** Does the host's drawing: the activity's window drawn once into a bitmap, as a frame. */
    public static Bitmap frame(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idle();
        return bitmap;
    }

    /** Draws frames and waits (up to maxMs) until the condition holds, as the host's frames would. */
    public static boolean settle(Activity activity, BooleanSupplier condition, long maxMs) {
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
                return false;
            }
        }
    }

}
