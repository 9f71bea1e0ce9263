/*
 * Robolectric tests of the portrait single-page reader. They cover the back and next buttons, and
 * edge taps that move one page or show a toast at either end. They also cover a page link that
 * jumps to another page, and a middle tap that hides the toolbar. setUp starts a fresh portrait
 * reader before each test. label draws a frame before reading the index text, so it shows the page
 * just reached.
 */
package com.cyrinix.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyrinix.magazine.main.MagazineActivity;
import com.cyrinix.magazine.main.R;
import com.cyrinix.magazine.util.MagazineConfig;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The portrait reader: a 480x640 page fitted into 480x800 (zoom 1, y offset 80). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleViewTest {
    private MagazineActivity a;

    @Before
    public void setUp() {
        a = TestSupport.start(TestSupport.PORTRAIT);
    }

    private String label() {
        TestSupport.frame(a);
        return ((TextView) a.findViewById(R.id.text_index)).getText().toString();
    }

    /** A tap at a view point; the single-tap timeout is let pass. */
    private void tap(float x, float y) {
        TestSupport.tap(a.findViewById(R.id.main_singleview), x, y);
    }

    @Test
    public void buttonsAndEdgeTapsMoveOnePage() {
        View back = a.findViewById(R.id.btn_back);
        View next = a.findViewById(R.id.btn_next);
        assertEquals("1 / 8", label());
        assertFalse(back.isEnabled());
        // x 10 is a left-edge tap. On the first page there is nothing before it, so only the toast
        // appears.
        tap(10, 400);
        assertEquals("This is the first page", ShadowToast.getTextOfLatestToast());
        next.performClick();
        assertEquals("2 / 8", label());
        // x 470, near the right edge, moves forward one page, as next does.
        tap(470, 400);
        assertEquals("3 / 8", label());
        assertEquals(2, MagazineConfig.getImageIndex());
        tap(10, 400);
        assertEquals("2 / 8", label());
        back.performClick();
        assertEquals("1 / 8", label());
        // Seven more nexts reach page 8, after which next is disabled and a right-edge tap only
        // toasts.
        for (int i = 2; i <= 8; i++) {
            next.performClick();
            assertEquals(i + " / 8", label());
        }
        assertFalse(next.isEnabled());
        tap(470, 400);
        assertEquals("This is the last page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageLinkFlipsToItsPageAndAMiddleTapTogglesTheToolbar() {
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("2 / 8", label());
        View w = a.findViewById(R.id.main_singleview);
        long t = SystemClock.uptimeMillis();
        // The page starts 80 down, so this is page point 140, 90 on page 2. A bare ACTION_DOWN
        // there draws the pressed link's outline, which is checked at x 40 on the same row before
        // the tap completes.
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 140, 80 + 90, 0));
        assertEquals(0xffff8000, TestSupport.frame(a).getPixel(40, 80 + 90)); // the pressed link, outlined
        tap(140, 80 + 90); // page 2: link to page 6
        assertEquals("6 / 8", label());
        // A tap mid-page hides the toolbar and leaves the page at 6.
        tap(240, 600);
        assertFalse(MagazineConfig.getShowToolbar());
        assertEquals(View.GONE, a.findViewById(R.id.btn_next).getVisibility());
        assertEquals("6 / 8", label());
    }
}
