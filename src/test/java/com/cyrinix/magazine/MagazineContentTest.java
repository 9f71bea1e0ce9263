/*
 * Robolectric tests, run with native graphics, of how the reader groups its eight sample images
 * into pages and spreads. They cover the thumbnail strips, the page-step arithmetic, which side a
 * lone page takes, the settings read from images.xml, and a page whose asset cannot be found. Each
 * test starts a MagazineActivity through TestSupport. It then reaches private state by reflection
 * through field, such as the views, ImageResource's image list and its configuration map, and
 * edits that state in place to set up a case. spread redraws the spread at MagazineConfig's
 * current page index and hands back the composed bitmap, which light and assertNear then check
 * pixel by pixel.
 */
package com.cyrinix.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.cyrinix.magazine.main.MagazineActivity;
import com.cyrinix.magazine.util.Application;
import com.cyrinix.magazine.util.Constants;
import com.cyrinix.magazine.util.MagazineConfig;
import com.cyrinix.magazine.view.ImageDoublePageWidget;
import com.cyrinix.magazine.view.ImageInfo;
import com.cyrinix.magazine.view.ImageResource;

import java.io.IOException;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagazineContentTest {
    /**
     * Reads a private field by name through Robolectric's ReflectionHelpers. The type parameter is
     * taken from the caller's assignment target, so a wrong target type fails with a
     * ClassCastException at the caller, not here.
     */
    private static <T> T field(Object owner, String name) {
        return ReflectionHelpers.getField(owner, name);
    }

    /** The spread the double view shows, as ImageResource composed it. */
    private static Bitmap spread(MagazineActivity activity) {
        ImageDoublePageWidget view = field(activity, "__doubleView");
        // The tests edit the image list or the settings and then call this, expecting the new
        // layout back. moveTo on the current page index is what draws the spread again, and the
        // frame lets that drawing run before __mainImage is read.
        view.moveTo(MagazineConfig.getPageIndex());
        TestSupport.frame(activity);
        return field(view, "__mainImage");
    }

    private static boolean light(int pixel) {
        // Each of red, green and blue must be strictly above 0xd0. For example, 0xffe0e0e0 passes,
        // but 0xffd0ffff fails because its red equals 0xd0.
        return Color.red(pixel) > 0xd0 && Color.green(pixel) > 0xd0 && Color.blue(pixel) > 0xd0;
    }

    private static void assertNear(int expected, int actual) {
        // Alpha is ignored, and each colour channel may differ by at most 11. For example,
        // 0xff808080 and 0xff8b7575 match, while 0xff808080 and 0xff8c8080 do not. The failure
        // message shows both colours in hex.
        assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual),
                Math.abs(Color.red(expected) - Color.red(actual)) < 12
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    /** One thumbnail per spread (landscape) or page (portrait); a tap flips there. */
    @Test
    public void thumbnailStripsFlipToTheTappedItem() {
        MagazineActivity activity = TestSupport.start(TestSupport.LANDSCAPE);
        Gallery strip = field(activity, "__thumbDoubleView");
        // Eight images make five spreads in landscape (0 | 1,2 | 3,4 | 5,6 | 7), so the double
        // strip holds five items.
        assertEquals(5, strip.getAdapter().getCount());
        // Position 2 is the third spread, images 3 and 4. The image index then reads 3, that
        // spread's first image.
        strip.performItemClick(strip.getAdapter().getView(2, null, strip), 2, 2);
        assertTrue(TestSupport.settle(activity, () -> MagazineConfig.getImageIndex() == 3, 3000));

        activity = TestSupport.start(TestSupport.PORTRAIT);
        strip = field(activity, "__thumbSingleView");
        // Portrait has one thumbnail per page, so all eight are listed and position 5 maps
        // straight to image index 5.
        assertEquals(8, strip.getAdapter().getCount());
        strip.performItemClick(strip.getAdapter().getView(5, null, strip), 5, 5);
        assertTrue(TestSupport.settle(activity, () -> MagazineConfig.getImageIndex() == 5, 3000));
    }

    /** 8 images: 0 | 1,2 | 3,4 | 5,6 | 7; 7 images: no lone last page. */
    @Test
    public void spreadsWithEvenAndOddImageCounts() {
        MagazineActivity activity = TestSupport.start(TestSupport.LANDSCAPE);
        ImageResource resource = ImageResource.Instance();
        // Image 0 stands alone, three pairs follow, and image 7 stands alone at the end: five
        // pages in all, with image 7 on page 4.
        assertEquals(5, resource.pageCount());
        assertEquals(4, resource.pageIndex(7));
        // pageStep gives the image-index change for one step. Forward from the lone image 0 is +1
        // to image 1, and forward from image 1 is +2 to image 3. Back from image 1 is -1 to image
        // 0, and back from the lone image 7 is -2 to image 5.
        assertEquals(1, resource.pageStep(0, 1));
        assertEquals(2, resource.pageStep(1, 1));
        assertEquals(-1, resource.pageStep(1, -1));
        assertEquals(-2, resource.pageStep(7, -1));
        // A step back from image 0 or forward from image 7 leaves the range, so canFlip refuses
        // both.
        assertFalse(resource.canFlip(0, resource.pageStep(0, -1)));
        assertFalse(resource.canFlip(7, resource.pageStep(7, 1)));
        TextView index = field(activity, "__indexView");
        // Next moves from spread 0 to spread 1, images 1 and 2, which the label shows one-based as
        // 2-3.
        activity.findViewById(com.cyrinix.magazine.main.R.id.btn_next).performClick();
        // the label follows once the flipped-to spread is drawn
        assertTrue(TestSupport.settle(activity, () -> index.getText().toString().equals("2-3 / 8"), 3000));
        assertEquals(1, MagazineConfig.getImageIndex());

        // Dropping the last entry leaves seven images, 0 | 1,2 | 3,4 | 5,6, so there are four
        // spreads and image 6 is paired rather than alone.
        resource.__images.remove(7);
        assertEquals(4, resource.pageCount());
        assertEquals(4, resource.autoFlipStep(3, 1));
        // Image 5 now opens the last spread, so a forward step from it has nowhere to go.
        assertFalse(resource.canFlip(5, resource.pageStep(5, 1)));
        assertFalse(resource.canAutoFlip(3, 1));
        // Spread 3 is images 5 and 6. The label shows them one-based as 6-7, over a total of 7.
        MagazineConfig.setPageIndex(3);
        spread(activity);
        assertEquals("6-7 / 7", index.getText().toString());
    }

    /** Left-to-right the lone first page is on the right half; right-to-left on the left half. */
    @Test
    public void lonePageSideFollowsTheReadingDirection() {
        MagazineActivity activity = TestSupport.start(TestSupport.LANDSCAPE);
        // The spread is asserted to be exactly twice this page's width, so w is one half of the
        // spread.
        Bitmap page = ImageResource.Instance().getDoubleImage(0);
        int w = page.getWidth();
        Bitmap spread = spread(activity);
        assertEquals(2 * w, spread.getWidth());
        // Left-to-right, the page's pixel reappears w further right, in the right half, while x 60
        // on the left half is blank and light.
        assertNear(page.getPixel(60, 320), spread.getPixel(w + 60, 320));
        assertTrue(light(spread.getPixel(60, 320)));

        HashMap<String, String> configs = field(ImageResource.Instance(), "__configs");
        // Setting the text direction to "1" in the shared map makes the reading right-to-left. The
        // redrawn spread puts the page at an unshifted x, leaving the right half light.
        configs.put(Constants.ATTR_TEXT_DIRECTION, "1");
        spread = spread(activity);
        assertNear(page.getPixel(60, 320), spread.getPixel(60, 320));
        assertTrue(light(spread.getPixel(w + 60, 320)));
    }

    /** images.xml's settings as the reader uses them, and the defaults when they are absent. */
    @Test
    public void settingsFromImagesXml() {
        MagazineActivity activity = TestSupport.start(TestSupport.LANDSCAPE);
        Gallery strip = field(activity, "__thumbDoubleView");
        // With images.xml as loaded, the thumbnail strip is showing.
        assertEquals(View.VISIBLE, strip.getVisibility());
        HashMap<String, String> configs = field(ImageResource.Instance(), "__configs");
        // With the map emptied, each getter falls back to its default: text direction 0, ad
        // position "0" and an empty publish id.
        configs.clear();
        assertEquals(0, Application.getTextDirection());
        assertEquals("0", Application.getAdmobPosition());
        assertEquals("", Application.getPublishId());
        // After a hide and a show, the strip ends GONE, so with the settings cleared the strip
        // does not come back with the toolbar.
        activity.showOrHideToolbar();
        activity.showOrHideToolbar();
        assertEquals(View.GONE, strip.getVisibility());
    }

    /** A missing asset throws; a page whose image is missing shows as a blank light page. */
    @Test
    public void missingPageImageShowsBlank() {
        MagazineActivity activity = TestSupport.start(TestSupport.LANDSCAPE);
        // LoadAssetFile throws IOException for a name the assets lack.
        assertThrows(IOException.class, () -> Application.LoadAssetFile("images8.png"));
        // Image 0, the lone first page, now points at that missing file at the usual 480x640 size.
        ImageResource.Instance().__images.set(0, new ImageInfo("images8.png", "", 480, 640));
        Bitmap spread = spread(activity);
        // The spread keeps its 960 width, two 480 halves. Both the blank left half at x 60 and the
        // unloadable page at x 540 (480 + 60) read light.
        assertEquals(960, spread.getWidth());
        assertTrue(light(spread.getPixel(60, 320)));
        assertTrue(light(spread.getPixel(540, 320)));
    }
}
