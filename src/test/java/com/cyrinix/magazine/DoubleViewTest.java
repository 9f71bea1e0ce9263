/*
 * Robolectric tests of the landscape double-page widget: flipping by buttons and edge taps,
 * zooming by double tap and pinch, links, drawn text and GIF, and page audio. Touches are sent
 * straight to the widget, and each one is followed by TestSupport.frame so the widget draws and
 * its state can be read. Spread pixels become view pixels as 40 + x*0.75 and y*0.75, and private
 * fields such as the paint, sound pool and players are read through reflection. Flips settle
 * asynchronously, so the page label is polled rather than read once.
 */
package com.cyrinix.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyrinix.magazine.main.MagazineActivity;
import com.cyrinix.magazine.main.R;
import com.cyrinix.magazine.view.AudioPlayer;
import com.cyrinix.magazine.view.ImageDoublePageWidget;
import com.cyrinix.magazine.view.ImagePaint;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The landscape reader: a 960x640 spread fitted into 800x480 (zoom 0.75, x offset 40). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoubleViewTest {
    private MagazineActivity a;
    private View w;

    @Before
    public void setUp() {
        a = TestSupport.start(TestSupport.LANDSCAPE);
        w = a.findViewById(R.id.main_doubleview);
    }

    private String label() {
        return ((TextView) a.findViewById(R.id.text_index)).getText().toString();
    }

    private void show(String label) {
        // Polls for up to 4 s; on failure the message is the label actually shown.
        assertTrue(label(), TestSupport.settle(a, () -> label().equals(label), 4000));
    }

    private void next(String label) {
        a.findViewById(R.id.btn_next).performClick();
        show(label);
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and event time are the same instant, and each event is drawn at once so the next
        // one meets the updated widget.
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        TestSupport.frame(a);
    }

    /** A tap at a view point; the single-tap timeout is let pass. */
    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TestSupport.frame(a);
    }

    /** A tap at a spread pixel. */
    private void tapSpread(float x, float y) {
        // Example: spread point (620, 90) becomes view point (505, 67.5).
        tap(40 + x * 0.75f, y * 0.75f);
    }

    /**
     * The second tap comes 100 ms after the first, inside the double-tap window, and the final 400
     * ms lets any pending single-tap timeout expire.
     */
    private void doubleTap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void buttonsAndEdgeTapsFlipSpreadsWithHintsAtTheEnds() {
        View back = a.findViewById(R.id.btn_back);
        View next = a.findViewById(R.id.btn_next);
        // The sound pool is read from the widget's static sound player; clearing it means only
        // this test's flip sound is counted.
        SoundPool sounds = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(ImageDoublePageWidget.class, "__soundPlay"), "__soundPool");
        shadowOf(sounds).clearPlayed();
        assertEquals("1 / 8", label());
        assertFalse(back.isEnabled());
        // A tap near the left edge on the first spread shows a toast and does not flip.
        tap(20, 240);
        assertEquals("This is the first page", ShadowToast.getTextOfLatestToast());
        next("2-3 / 8");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.flipsound));
        assertTrue(back.isEnabled());
        // A tap near the right edge flips forward, like the next button.
        tap(780, 240);
        show("4-5 / 8");
        back.performClick();
        show("2-3 / 8");
        tap(780, 240);
        show("4-5 / 8");
        next("6-7 / 8");
        // With 8 images the spreads are 1, 2-3, 4-5, 6-7 and 8, so the first and last stand alone.
        next("8 / 8");
        assertFalse(next.isEnabled());
        tap(780, 240);
        assertEquals("This is the last page", ShadowToast.getTextOfLatestToast());
        assertEquals("8 / 8", label());
    }

    @Test
    public void doubleTapZoomsInAndBackAndAZoomedSpreadPans() {
        ImagePaint paint = ReflectionHelpers.getStaticField(ImageDoublePageWidget.class, "__mainPaint");
        // 0.75 is the zoom that fits the 960x640 spread into the view.
        assertEquals(0.75f, paint.getZoom(), 0.001f);
        doubleTap(400, 240);
        assertTrue(paint.getZoom() > 0.8f);
        float ratioX = paint.getMoveRatioX();
        TestSupport.frame(a);
        touch(MotionEvent.ACTION_DOWN, 400, 240);
        touch(MotionEvent.ACTION_MOVE, 340, 240);
        touch(MotionEvent.ACTION_UP, 340, 240);
        // Dragging 60 px to the left moves the zoomed spread, so the x move ratio grows.
        assertTrue(paint.getMoveRatioX() > ratioX);
        TestSupport.frame(a);
        doubleTap(400, 240);
        // A second double tap restores the fitted zoom without changing the spread.
        assertEquals(0.75f, paint.getZoom(), 0.001f);
        assertEquals("1 / 8", label());

        // two fingers moving apart zoom in
        pinch(MotionEvent.ACTION_POINTER_2_DOWN, 100);
        pinch(MotionEvent.ACTION_MOVE, 200);
        assertTrue(paint.getZoom() > 0.8f);
    }

    private void pinch(int action, float gap) {
        MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
        MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
        for (int i = 0; i < 2; i++) {
            ids[i].id = i;
            // Pointer 0 sits left of x=400 and pointer 1 right of it, at the same gap.
            at[i].x = 400 + (i == 0 ? -gap : gap);
            at[i].y = 240;
        }
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        TestSupport.frame(a);
    }

    @Test
    public void linksFlipOpenTheBrowserOrTellTheyAreBroken() {
        next("2-3 / 8");
        shadowOf(a).getNextStartedActivity(); // the cover
        // Page 3 is the right half of the spread, so its x is offset by 480.
        tapSpread(480 + 140, 90); // page 3: www.example.com
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.example.com", intent.getDataString());

        touch(MotionEvent.ACTION_DOWN, 40 + 140 * 0.75f, 90 * 0.75f); // page 2: to page 6
        // The frame is read while the finger is still down.
        assertEquals(0xffff8000, TestSupport.frame(a).getPixel(70, 67)); // outlined
        touch(MotionEvent.ACTION_UP, 40 + 140 * 0.75f, 90 * 0.75f);
        show("6-7 / 8");
        next("8 / 8");
        // Page 8 stands alone on the left, and its link points at a page that does not exist, so
        // the reader shows a toast and stays.
        tapSpread(140, 90); // page 8: to page -1
        assertEquals("The linked page does not exist", ShadowToast.getTextOfLatestToast());
        assertEquals("8 / 8", label());
    }

    @Test
    public void textAndGifAreDrawnWhereTheyArePlaced() {
        Bitmap frame = TestSupport.frame(a);
        // page 1's text box (right half, 40,480 400x80): navy, white letters in its top line
        int navy = frame.getPixel(40 + (int) (915 * 0.75f), (int) (533 * 0.75f));
        assertTrue(Color.red(navy) < 16 && Color.green(navy) < 16 && Color.blue(navy) > 112);
        int white = 0;
        // Counts pure-white pixels along view row 375 (spread row 500); more than 10 means letters
        // were drawn.
        for (int x = 430; x < 730; x++) {
            white += frame.getPixel(x, 375) == Color.WHITE ? 1 : 0;
        }
        assertTrue(white > 10);

        next("2-3 / 8");
        next("4-5 / 8");
        next("6-7 / 8");
        // anim.gif: a red frame, then a blue one, 500 ms each; the reader's clock picks the frame
        for (int i = 0; i < 2; i++) {
            int shown = TestSupport.frame(a).getPixel(40 + (int) (610 * 0.75f), (int) (210 * 0.75f));
            int expected = SystemClock.uptimeMillis() % 1000 < 500 ? 0xffd04040 : 0xff4040d0;
            assertEquals(Color.red(expected), Color.red(shown), 16);
            assertEquals(Color.green(expected), Color.green(shown), 16);
            assertEquals(Color.blue(expected), Color.blue(shown), 16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void anAudioTapPlaysWithAMovingSeekBarAndASecondTapStops() {
        next("2-3 / 8");
        next("4-5 / 8");
        // View pixel (505, 112) lies where the seek bar appears; its colour before playing is kept
        // for comparison.
        int page = TestSupport.frame(a).getPixel(505, 112);
        tapSpread(480 + 140, 90); // page 5's audio
        // The first right-page player is read from the widget's private static array.
        MediaPlayer player = ((MediaPlayer[]) ReflectionHelpers.getStaticField(ImageDoublePageWidget.class, "__playerRight"))[0];
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertNotEquals(page, TestSupport.frame(a).getPixel(505, 112)); // the seek bar
        ArrayList<AudioPlayer> bars = ReflectionHelpers.getStaticField(ImageDoublePageWidget.class, "__audioPlayerRight");
        // The bar's progress is polled while the clock runs, so a bar that never moves fails.
        assertTrue(TestSupport.settle(a, () -> bars.get(0).getProgress() > 0, 2500));

        // A second tap on the same spot stops the clip: the player ends and the pixel shows the
        // page again.
        tapSpread(480 + 140, 90);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(page, TestSupport.frame(a).getPixel(505, 112));

        // a spread drawn again at another size lets go of the clip it played
        tapSpread(480 + 140, 90);
        player = ((MediaPlayer[]) ReflectionHelpers.getStaticField(ImageDoublePageWidget.class, "__playerRight"))[0];
        // Laying the widget out at a new height makes the next frame redraw the spread at another
        // size, which ends the player just started.
        w.layout(0, 0, 800, 470);
        TestSupport.frame(a);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
