/*
 * Checks how VideoActivity handles a local video the reader asks it to play. It finishes with a
 * toast when external storage is removed, and it finishes when the read permission is denied. Once
 * the permission is granted, it stays open and plays the file from the SD card path. One intent,
 * taken from MagazineActivity.startVideo, builds all three activities. The storage state is set
 * before each build.
 */
package com.cyrinix.magazine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.VideoView;

import com.cyrinix.magazine.main.MagazineActivity;
import com.cyrinix.magazine.main.R;
import com.cyrinix.magazine.main.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTest {
    @Test
    public void localVideoPlaysFromSdCardOnceReadingItIsGranted() {
        MagazineActivity reader = TestSupport.start(TestSupport.LANDSCAPE);
        // Launching the reader first starts the cover, so this call takes it off the queue and the
        // next one yields the video intent.
        shadowOf(reader).getNextStartedActivity(); // the cover
        reader.startVideo("sample.mp4", 0);
        Intent intent = shadowOf(reader).getNextStartedActivity();

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        VideoActivity none = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // With no SD card, setup alone finishes the activity before any permission is asked.
        assertTrue(none.isFinishing());
        assertEquals("This video needs an SD card", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VideoActivity refused = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // Only the denied result is passed back, and it alone must be enough to finish the
        // activity.
        refused.onRequestPermissionsResult(0, new String[] { Manifest.permission.READ_MEDIA_VIDEO },
                new int[] { PackageManager.PERMISSION_DENIED });
        assertTrue(refused.isFinishing());

        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // With storage mounted, setup asks for READ_MEDIA_VIDEO. The code and permissions recorded
        // here are passed back unchanged.
        PermissionsRequest asked = shadowOf(video).getLastRequestedPermission();
        assertArrayEquals(new String[] { Manifest.permission.READ_MEDIA_VIDEO }, asked.requestedPermissions);
        // Granting on the application makes later permission checks agree with the result sent
        // next.
        shadowOf(video.getApplication()).grantPermissions(asked.requestedPermissions);
        video.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] { PackageManager.PERMISSION_GRANTED });
        assertFalse(video.isFinishing());
        VideoView view = (VideoView) video.findViewById(R.id.video_view);
        // The expected path joins the SD card root with the name passed to startVideo.
        assertEquals("/sdcard/sample.mp4", shadowOf(view).getVideoPath());
    }
}
