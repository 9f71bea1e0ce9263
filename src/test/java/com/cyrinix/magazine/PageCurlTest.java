/*
 * Robolectric tests of the landscape page curl. They drag a page corner across the double view,
 * turn spreads that first show through a blurred preview, and check the fold geometry that a
 * corner's coordinates work out. start and drag drive MagazineActivity's double view with touch
 * events, and drag waits for the auto-flip to end, after which MagazineConfig's page index shows
 * whether the page turned or fell back. The last test uses no activity: it builds DrawPoints and
 * BRCoordinates directly and checks how the spread is split into areas for several finger
 * positions.
 */
package com.cyrinix.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyrinix.magazine.doublepage.coordinate.BRCoordinates;
import com.cyrinix.magazine.doublepage.coordinate.Coordinates;
import com.cyrinix.magazine.main.MagazineActivity;
import com.cyrinix.magazine.main.R;
import com.cyrinix.magazine.util.DrawPoints;
import com.cyrinix.magazine.util.MagazineConfig;
import com.cyrinix.magazine.util.PageAreas;
import com.cyrinix.magazine.view.ImageDoublePageWidget;
import com.cyrinix.magazine.view.ImageInfo;
import com.cyrinix.magazine.view.ImageResource;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageCurlTest {
    /**
     * Set by start, or directly in the preview test, and read by drag.
     */
    private MagazineActivity reader;
    private View widget;

    private void start() {
        reader = TestSupport.start(TestSupport.LANDSCAPE);
        widget = reader.findViewById(R.id.main_doubleview);
    }

    /**
     * Drags through points given as fractions of the spread (fitted to the view's height,
     * centred; pages are 480x640), lets go, and waits for the turn to end.
     */
    private void drag(float... fractions) {
        // The 960x640 spread is scaled to the view's height and centred, so its drawn width is
        // height * 1.5. An 800x480 view, for example, gives a width of 720 and a left edge at 40.
        float spreadWidth = widget.getHeight() * 960f / 640f;
        float left = (widget.getWidth() - spreadWidth) / 2;
        long down = SystemClock.uptimeMillis();
        // The fractions come as x,y pairs, and last is the index of the final pair's x. With eight
        // floats, last is 6 and i runs 0, 2, 4, 6, 8. Step 0 is ACTION_DOWN at the first pair,
        // steps 2 to 6 are moves, and step 8 is ACTION_UP, which Math.min clamps to the final
        // pair's point.
        int last = fractions.length - 2;
        for (int i = 0; i <= last + 2; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int at = Math.min(i, last);
            // Every event shares the one down time, and each later event is 20 ms further on per
            // pair step.
            MotionEvent event = MotionEvent.obtain(down, down + 20 * i, action,
                    left + fractions[at] * spreadWidth, fractions[at + 1] * widget.getHeight(), 0);
            widget.dispatchTouchEvent(event);
            event.recycle();
            // A frame after each event lets the widget redraw before the next one arrives.
            TestSupport.frame(reader);
        }
        // After the release, this waits for __isAutoFlipping to clear, that is, for the page to
        // finish turning or falling back. The callers check the outcome through the page index.
        TestSupport.settle(reader, () -> !(Boolean) ReflectionHelpers.getField(widget, "__isAutoFlipping"), 3000);
    }

    @Test
    public void draggingACornerPastTheSpineTurnsThePage() {
        start();
        // The bottom-right corner is dragged left past the spine at x 0.5 to 0.4 and let go, so
        // spread 0 turns to spread 1.
        drag(0.98f, 0.97f, 0.8f, 0.9f, 0.6f, 0.85f, 0.4f, 0.8f);
        assertEquals(1, MagazineConfig.getPageIndex());
        // from the left corner: reaching the far (right) border turns back at once, whatever follows
        drag(0.02f, 0.97f, 0.3f, 0.9f, 0.999f, 0.9f, 0.3f, 0.9f);
        assertEquals(0, MagazineConfig.getPageIndex());
    }

    @Test
    public void spreadsShownThroughTheBlurredPreviewTurnByTheirCornerOnceLoaded() throws InterruptedException {
        // pages declared at 1500x2000 are over Constants.MAX_DOUBLE_BITMAP_BYTE: each spread of
        // the first five pages is shown through the blurred preview while the full one loads
        TestSupport.reset();
        ArrayList<ImageInfo> images = ImageResource.Instance().__images;
        for (int i = 0; i < 5; i++) {
            ImageInfo page = images.get(i);
            images.set(i, new ImageInfo(page.getImageSource(), page.getImageAudio(), 1500, 2000));
        }
        reader = TestSupport.launch(TestSupport.LANDSCAPE);
        widget = reader.findViewById(R.id.main_doubleview);
        // the preview drawn stays the view's until the UI thread takes the loaded spread over
        reader.findViewById(R.id.btn_next).performClick();
        // This polls up to 200 times at 20 ms, about four seconds, for the static __isFliping flag
        // to clear, so the flip to spread 1 has ended before the view is drawn.
        for (int i = 0; i < 200 && (Boolean) ReflectionHelpers.getStaticField(ImageDoublePageWidget.class, "__isFliping"); i++) {
            Thread.sleep(20);
        }
        // One draw into a scratch 800x480 canvas is made. The preview bitmap is held, then the
        // loader thread __drawMainThread is joined, so the assertSame shows that finishing the
        // load did not by itself replace __bitmap.
        widget.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
        Bitmap preview = ReflectionHelpers.getStaticField(ImageDoublePageWidget.class, "__bitmap");
        ((Thread) ReflectionHelpers.getStaticField(ImageDoublePageWidget.class, "__drawMainThread")).join(4000);
        assertSame(preview, ReflectionHelpers.getStaticField(ImageDoublePageWidget.class, "__bitmap"));
        reader.findViewById(R.id.btn_next).performClick();
        // The wait covers both the page index and the static __busy flag, so the drag begins only
        // once loading for spread 2 is idle.
        TestSupport.settle(reader, () -> MagazineConfig.getPageIndex() == 2
                && !(Boolean) ReflectionHelpers.getStaticField(ImageDoublePageWidget.class, "__busy"), 4000);
        // The same corner drag as in the first test, now on a spread that began as a preview,
        // turns 2 to 3.
        drag(0.98f, 0.97f, 0.8f, 0.9f, 0.6f, 0.85f, 0.4f, 0.8f);
        assertEquals(3, MagazineConfig.getPageIndex());
        // the spread after them loads at once, and turns as well
        TestSupport.frame(reader);
        drag(0.98f, 0.97f, 0.8f, 0.9f, 0.6f, 0.85f, 0.4f, 0.8f);
        assertEquals(4, MagazineConfig.getPageIndex());
    }

    @Test
    public void letGoShortOfTheSpineTheCornerFallsBack() {
        start();
        // The finger stops at 0.6 of the width, still right of the spine at 0.5, so on release the
        // corner falls back and spread 0 stays.
        drag(0.98f, 0.97f, 0.8f, 0.9f, 0.6f, 0.85f);
        assertEquals(0, MagazineConfig.getPageIndex());
    }

    @Test
    public void theFoldSplitsTheSpreadAndTheFingerStaysInReach() {
        Coordinates corner = new BRCoordinates();
        // The asserts below treat (960, 640) as the dragged corner and x 480 as the spine, so the
        // areas are taken over a 960x640 spread.
        DrawPoints points = new DrawPoints(800, 480);
        points.editPoint(960, 640);
        // The four fingers lie on the right page, on the left page, above-left of the spread, and
        // below-left of the spread.
        float[][] fingers = { { 700, 500 }, { 300, 400 }, { -50, -50 }, { 100, 700 } };
        for (float[] f : fingers) {
            points.setFinger(f[0], f[1]);
            corner.getDrawFinger(points);
            float x = points.finger.getX();
            float y = points.finger.getY();
            // Wherever the finger is, getDrawFinger pulls it within one page width, 480, of the
            // spine's bottom end at (480, 640), keeps x from going negative and keeps y between 0
            // and 640.
            assertTrue(Math.hypot(x - 480, y - 640) <= 480.01 && x >= 0 && y >= 0 && y <= 640);
            corner.getCoordinates(points);
            PageAreas areas = corner.getAreas(points);
            Region main = region(areas.mainPath);
            Region next = region(areas.nextPath);
            Region back = region(areas.backPath);
            // Sample points every 9 px over the spread must each lie in exactly one of mainPath,
            // nextPath and backPath, so the three areas neither overlap nor leave gaps.
            for (int px = 2; px < 960; px += 9) {
                for (int py = 2; py < 640; py += 9) {
                    int in = (main.contains(px, py) ? 1 : 0) + (next.contains(px, py) ? 1 : 0) + (back.contains(px, py) ? 1 : 0);
                    assertEquals(px + "," + py, 1, in);
                }
            }
            // The dragged corner's own pixel always shows the next page, while neither end of the
            // spine near x 478 does.
            assertTrue(next.contains(958, 638));
            assertFalse(next.contains(478, 2) || next.contains(478, 638));
        }
    }

    private static Region region(Path path) {
        Region region = new Region();
        // Clipping to the 960x640 spread turns the path into a region that contains can test point
        // by point.
        region.setPath(path, new Region(0, 0, 960, 640));
        return region;
    }
}
