/*
 * Robolectric tests of the reader as a whole, driving MagazineActivity through its buttons,
 * dialogs, taps and lifecycle with TestSupport and Robolectric shadows. They cover the first
 * screen in each orientation, go-to-page, links that open videos, page music and its mute dialog,
 * the wallpaper, the toolbar toggle, the ad banner, right-to-left reading, and freeing bitmaps and
 * audio on stop. The helpers read the index label, sample an image's colour, compare colours
 * loosely, move the double view to a spread and wait for it, and find the resource a button's
 * drawable came from. State is read back through MagazineConfig and through private fields by
 * reflection.
 */
package com.cyrinix.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrinix.magazine.main.CoverActivity;
import com.cyrinix.magazine.main.MagazineActivity;
import com.cyrinix.magazine.main.R;
import com.cyrinix.magazine.main.VideoActivity;
import com.cyrinix.magazine.util.Application;
import com.cyrinix.magazine.util.MagazineConfig;
import com.cyrinix.magazine.view.ImageDoublePageWidget;
import com.cyrinix.magazine.view.ImageResource;
import com.google.ads.AdView;
import com.keyes.youtube.OpenYouTubePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The reader's jobs as MagazineActivity joins its parts (landscape unless said). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {
    // The 960x640 spread is fitted into the 800x480 view: zoom 0.75, 40 px from the left.

    private static String label(MagazineActivity reader) {
        return ((TextView) reader.findViewById(R.id.text_index)).getText().toString();
    }

    private static int pageColor(int image) {
        // This samples the full image at (10, 300). Tests compare the sample with drawn frames and
        // wallpaper bitmaps to tell which page stands where.
        return ImageResource.Instance().getImage(image).getPixel(10, 300);
    }

    private static boolean near(int expected, int actual) {
        // Alpha is ignored, and each of red, green and blue may differ by at most 39. For example,
        // 0xff102030 and 0xff374757 match, each channel being 39 apart, while 0xff102030 and
        // 0xff382030 do not, since red is 40 apart.
        return Math.abs(((expected >> 16) & 0xff) - ((actual >> 16) & 0xff)) < 40
                && Math.abs(((expected >> 8) & 0xff) - ((actual >> 8) & 0xff)) < 40
                && Math.abs((expected & 0xff) - (actual & 0xff)) < 40;
    }

    private static ImageDoublePageWidget moveTo(MagazineActivity reader, int spread) {
        ImageDoublePageWidget view = reader.findViewById(R.id.main_doubleview);
        view.moveTo(spread);
        // The wait lasts until MagazineConfig reports the target spread, and one frame then draws
        // it, so callers get a settled view.
        TestSupport.settle(reader, () -> MagazineConfig.getPageIndex() == spread, 3000);
        TestSupport.frame(reader);
        return view;
    }

    private static int resId(View button) {
        // The Robolectric shadow of the button's drawable gives the resource it was created from,
        // which the test compares with R.drawable ids.
        return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startsOnTheFirstPageInEitherOrientationWithTheCoverOnTop() {
        MagazineActivity reader = TestSupport.start(TestSupport.LANDSCAPE);
        // Starting the reader also starts CoverActivity, queued as the next started activity.
        assertEquals(CoverActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.main_doubleview).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.main_singleview).getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.thumb_doubleview).getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.btn_bookmark).getVisibility());
        assertEquals("1 / 8", label(reader));
        assertEquals(15, Application.version); // Android "15"
        // The lone first page stands on the right half, drawn from its own image.
        assertTrue(near(pageColor(0), TestSupport.frame(reader).getPixel(580, 225)));

        reader = TestSupport.start(TestSupport.PORTRAIT);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.main_singleview).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.main_doubleview).getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.thumb_singleview).getVisibility());
        assertEquals("1 / 8", label(reader));
    }

    @Test
    public void goToPageTakesAOneBasedNumberAndIgnoresText() {
        MagazineActivity reader = TestSupport.start(TestSupport.LANDSCAPE);
        // "abc" is no number, so the page stays at spread 0 and the label at 1 / 8. "4" is
        // one-based image 4, index 3, which sits in spread 2 (images 3 and 4) and is labelled 4-5.
        for (String typed : new String[] { "abc", "4" }) {
            reader.findViewById(R.id.text_index).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(typed);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // For "abc" the page index never reaches 2, so this runs out its full limit before the
            // label is checked.
            TestSupport.settle(reader, () -> MagazineConfig.getPageIndex() == 2, 3000);
            TestSupport.frame(reader);
            assertEquals(typed.equals("4") ? "4-5 / 8" : "1 / 8", label(reader));
        }
    }

    @Test
    public void videosOpenTheirPlayers() {
        MagazineActivity reader = TestSupport.start(TestSupport.LANDSCAPE);
        // This takes the CoverActivity intent queued at start out of the way, so the next intents
        // read are the ones from the taps.
        shadowOf(reader).getNextStartedActivity();
        ImageDoublePageWidget view = moveTo(reader, 3);
        // At zoom 0.75 from x 40, view point 145, 86 is spread point 140, about 115. 310, 86 is
        // 360, about 115, and 145, 281 is 140, about 375. Each falls on a different video link of
        // spread 3, images 5 and 6.
        TestSupport.tap(view, 145, 86);
        assertEquals(VideoActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        TestSupport.tap(view, 310, 86);
        Intent web = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("video/mp4", web.getType());
        TestSupport.tap(view, 145, 281);
        Intent youtube = shadowOf(reader).getNextStartedActivity();
        assertEquals(OpenYouTubePlayerActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("ytv://abc123XYZ", youtube.getDataString());
    }

    @Test
    public void pageMusicPlaysLeftThenRightAndFollowsTheMuteDialog() {
        MagazineActivity reader = TestSupport.start(TestSupport.LANDSCAPE);
        // On spread 1, images 1 and 2, the left page's music starts first, while the right page's
        // player waits prepared until the left one completes.
        moveTo(reader, 1);
        MediaPlayer left = ReflectionHelpers.getField(reader, "__playerLeft");
        MediaPlayer right = ReflectionHelpers.getField(reader, "__playerRight");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(left).getState());
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(right).getState());
        shadowOf(left).invokeCompletionListener();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(right).getState());

        View replay = reader.findViewById(R.id.btn_replay_audio);
        assertTrue(replay.isEnabled());
        replay.performClick();
        // __playerLeft is read again after the click, and that player is the one checked as
        // playing.
        MediaPlayer again = ReflectionHelpers.getField(reader, "__playerLeft");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(again).getState());

        View mute = reader.findViewById(R.id.btn_mute);
        for (int item = 0; item < 2; item++) {
            // Each round opens the dialog, clicks one item and confirms, so items 0 and 1 are
            // turned off one after the other.
            mute.performClick();
            TestSupport.frame(reader);
            ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            dialog.clickOnItem(item);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.frame(reader);
            // The icon shows "mute" only once both sounds are off.
            assertEquals(item == 0 ? R.drawable.unmute : R.drawable.mute, resId(mute));
        }
        // With both sounds off, both MagazineConfig flags read false, replay is disabled and the
        // music player has ended.
        assertFalse(MagazineConfig.getMuteFlipFlag());
        assertFalse(MagazineConfig.getMuteMusicFlag());
        assertFalse(replay.isEnabled());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(again).getState());
    }

    @Test
    public void wallpaperIsTheShownPageOrTheChosenHalf() {
        MagazineActivity reader = TestSupport.start(TestSupport.LANDSCAPE);
        // On the first spread the dialog is confirmed with no half chosen, and the wallpaper's
        // centre matches image 0.
        reader.findViewById(R.id.btn_wallpaper).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.frame(reader);
        Bitmap first = ShadowWallpaper.bitmap;
        assertTrue(near(pageColor(0), first.getPixel(first.getWidth() / 2, first.getHeight() / 2)));

        moveTo(reader, 1);
        reader.findViewById(R.id.btn_wallpaper).performClick();
        // On spread 1, clicking item 1 is enough to set the wallpaper, with no confirm, and the
        // result is image 2, the right page.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestSupport.frame(reader);
        Bitmap right = ShadowWallpaper.bitmap;
        assertEquals(pageColor(2), right.getPixel(10, 300));
    }

    @Test
    public void aTapInTheMiddleTogglesTheToolbarAndThatSurvivesAPause() {
        MagazineActivity reader = TestSupport.start(TestSupport.LANDSCAPE);
        TestSupport.tap(reader.findViewById(R.id.main_doubleview), 580, 225);
        assertEquals(View.GONE, reader.findViewById(R.id.btn_back).getVisibility());
        // A pause and resume must not bring the toolbar back. The settle with a condition that
        // never holds just runs for its full 300, so the work done on resume has time to happen.
        TestSupport.controller.pause().resume();
        TestSupport.settle(reader, () -> false, 300);
        assertEquals(View.GONE, reader.findViewById(R.id.btn_back).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.thumb_doubleview).getVisibility());
        // the resumed spread is refreshed: its page music starts again
        moveTo(reader, 1);
        MediaPlayer music = ReflectionHelpers.getField(reader, "__playerLeft");
        TestSupport.controller.pause().resume();
        // This waits until resume has put a new player in __playerLeft, and the old player has by
        // then reached END.
        TestSupport.settle(reader, () -> (MediaPlayer) ReflectionHelpers.getField(reader, "__playerLeft") != music, 1000);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    private static AdView banner(MagazineActivity reader) {
        RelativeLayout top = reader.findViewById(R.id.top_layout);
        // Only direct children of top_layout are searched. The first AdView found is returned, or
        // null when there is none.
        for (int i = 0; i < top.getChildCount(); i++) {
            if (top.getChildAt(i) instanceof AdView) {
                return (AdView) top.getChildAt(i);
            }
        }
        return null;
    }

    private static int rule(AdView ad, int verb) {
        // RelativeLayout.TRUE in the banner's layout params means the rule is set.
        return ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRule(verb);
    }

    @Test
    public void theBannerFollowsThePublishIdAndPosition() {
        MagazineActivity reader = TestSupport.start(TestSupport.LANDSCAPE);
        AdView ad = banner(reader);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(RelativeLayout.TRUE, rule(ad, RelativeLayout.ALIGN_PARENT_BOTTOM));
        // The extra key and value change one setting. adPosition "0" puts the banner at the top
        // instead of the bottom, and an empty publishId adds no banner.
        reader = TestSupport.start(TestSupport.LANDSCAPE, "adPosition", "0");
        assertEquals(RelativeLayout.TRUE, rule(banner(reader), RelativeLayout.ALIGN_PARENT_TOP));
        reader = TestSupport.start(TestSupport.LANDSCAPE, "publishId", "");
        assertNull(banner(reader));
    }

    @Test
    public void rightToLeftMirrorsSpreadsArrowsLabelAndThumbnails() {
        MagazineActivity reader = TestSupport.start(TestSupport.LANDSCAPE, "textDirection", "1");
        // Right-to-left puts the total first, so spread 0 reads 8 / 1. Going forward means going
        // back, so next is disabled on the first spread.
        assertEquals("8 / 1", label(reader));
        assertFalse(reader.findViewById(R.id.btn_next).isEnabled());
        // Back goes forward in this direction, to spread 1, whose label lists the higher image
        // first as 3-2.
        reader.findViewById(R.id.btn_back).performClick();
        TestSupport.settle(reader, () -> MagazineConfig.getPageIndex() == 1, 3000);
        TestSupport.frame(reader);
        assertEquals("8 / 3-2", label(reader));
        // Image 2 now stands on the left half, image 1 on the right.
        Bitmap frame = TestSupport.frame(reader);
        // x 220 lies in the left half, which spans 40 to 400.
        assertTrue(near(pageColor(2), frame.getPixel(220, 225)));
        reader.findViewById(R.id.btn_wallpaper).performClick();
        // Item 0, the left half, is image 2 in this direction.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestSupport.frame(reader);
        assertEquals(pageColor(2), ShadowWallpaper.bitmap.getPixel(10, 300));
        Gallery strip = reader.findViewById(R.id.thumb_doubleview);
        // Position 1 shows spread 3 (images 5 and 6), not the shown spread 1.
        strip.performItemClick(null, 1, 1);
        TestSupport.settle(reader, () -> MagazineConfig.getPageIndex() == 3, 3000);
        TestSupport.frame(reader);
        assertEquals("8 / 7-6", label(reader));
    }

    @Test
    public void stoppingFreesBitmapsAndAudioAndResumingDrawsAgain() {
        MagazineActivity reader = TestSupport.start(TestSupport.LANDSCAPE);
        ImageDoublePageWidget view = moveTo(reader, 1);
        MediaPlayer left = ReflectionHelpers.getField(reader, "__playerLeft");
        TestSupport.controller.pause().stop();
        // Stopping recycles the main spread bitmap and ends the left page's player.
        assertTrue(view.getMainImage().isRecycled());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(left).getState());
        TestSupport.controller.restart().start().resume();
        // After restart, start and resume, the main bitmap is drawn again and the label still
        // shows spread 1.
        TestSupport.settle(reader, () -> !view.getMainImage().isRecycled(), 2000);
        assertNotNull(view.getMainImage());
        assertFalse(view.getMainImage().isRecycled());
        assertEquals("2-3 / 8", label(reader));
    }
}
