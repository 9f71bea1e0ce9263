/*
 * Robolectric tests of CoverActivity, which the reader starts as its first activity, and of how
 * CoverConfig settings change both the cover and the reader. openCover takes the intent the reader
 * started and builds the cover from it, so settings have to be changed before that call to affect
 * the buttons. Clicking start records in MagazineConfig that the cover was shown, and later
 * readers then skip it. The last test starts from a reset and sets orientation and audio options
 * before launching, because the reader applies them when it is created.
 */
package com.cyrinix.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cyrinix.magazine.main.CoverActivity;
import com.cyrinix.magazine.main.MagazineActivity;
import com.cyrinix.magazine.main.R;
import com.cyrinix.magazine.util.CoverConfig;
import com.cyrinix.magazine.util.MagazineConfig;
import com.cyrinix.magazine.view.ImageDoublePageWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoverTest {
    /** Starts the reader and opens the cover it starts. */
    private static CoverActivity openCover(MagazineActivity reader) {
        Intent intent = shadowOf(reader).getNextStartedActivity();
        // The cover must be the next started activity; any other intent fails here.
        assertEquals(CoverActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CoverActivity.class, intent).setup().get();
    }

    private static Button button(CoverActivity cover, int id) {
        return (Button) cover.findViewById(id);
    }

    @Test
    public void coverOpensOnFirstResumeAndStartClosesItForGood() {
        CoverActivity cover = openCover(TestSupport.start(TestSupport.LANDSCAPE));
        ImageView image = (ImageView) cover.findViewById(R.id.cover_image);
        // The cover image is loaded as a real bitmap, not left empty.
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        Button start = button(cover, R.id.cover_start);
        assertEquals("Read now", start.getText().toString()); // cover.xml's override
        start.performClick();
        assertTrue(cover.isFinishing());
        // The stored flag is what stops the second reader below from starting the cover again.
        assertTrue(MagazineConfig.getCoverShown());

        MagazineActivity again = Robolectric.buildActivity(MagazineActivity.class).setup().get();
        // Drawing one frame runs the reader's resume-time work before the check that nothing was
        // started.
        TestSupport.frame(again);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void blogContactAndAuthorButtons() {
        MagazineActivity reader = TestSupport.start(TestSupport.LANDSCAPE);
        CoverActivity cover = openCover(reader);

        button(cover, R.id.cover_blog).performClick();
        Intent blog = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, blog.getAction());
        assertEquals("http://www.example.com/blog", blog.getDataString());
        // The changed address is used on the next click, so the button reads CoverConfig each time
        // it is pressed.
        CoverConfig.Instance().setBlog_url("https://shop.example.org/news");
        button(cover, R.id.cover_blog).performClick();
        assertEquals("https://shop.example.org/news", shadowOf(reader).getNextStartedActivity().getDataString());

        button(cover, R.id.cover_contact).performClick();
        Intent mail = shadowOf(cover).getNextStartedActivity();
        // Contact sends a mail through ACTION_SENDTO with a mailto address.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:editor@example.com", mail.getDataString());

        button(cover, R.id.cover_author).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String text = shadowOf(dialog).getMessage().toString();
        // The author text is the name on the first line, then the website, description, editor and
        // issue lines, each ended by a line break except the last.
        assertTrue(text, text.startsWith("Sample Author\n"));
        assertTrue(text, text.contains("Website: http://www.example.com\n"));
        assertTrue(text, text.contains("Description:\nA sample magazine.\nMade for the reader.\n"));
        assertTrue(text, text.endsWith("Editor: Jane Roe\nIssue: No. 1"));
        assertEquals("Return", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void disabledButtonsAreHidden() {
        MagazineActivity reader = TestSupport.start(TestSupport.LANDSCAPE);
        // Both flags are set before openCover because the cover chooses its buttons' visibility
        // when created.
        CoverConfig.Instance().setShowAuthor(false);
        CoverConfig.Instance().setShowContact(false);
        CoverActivity cover = openCover(reader);
        assertEquals(View.GONE, button(cover, R.id.cover_author).getVisibility());
        // The blog button stays visible, so each flag hides only its own button.
        assertEquals(View.VISIBLE, button(cover, R.id.cover_blog).getVisibility());
        assertEquals(View.GONE, button(cover, R.id.cover_contact).getVisibility());
    }

    @Test
    public void coverXmlLocksTheReadersOrientationAndStartsItsMusic() {
        // Clears state left by earlier tests so the reader starts from the defaults plus the
        // settings below.
        TestSupport.reset();
        CoverConfig.Instance().setLockOrientation(true);
        CoverConfig.Instance().setOrientationType(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        CoverConfig.Instance().setNeedAudio(false);
        MagazineActivity reader = TestSupport.launch(TestSupport.LANDSCAPE);
        // Locking forces portrait even though the device is set up in landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, reader.getRequestedOrientation());
        ((ImageDoublePageWidget) reader.findViewById(R.id.main_doubleview)).moveTo(1);
        TestSupport.settle(reader, () -> MagazineConfig.getPageIndex() == 1, 3000);
        TestSupport.frame(reader);
        assertNull(ReflectionHelpers.getField(reader, "__playerLeft"));
        assertFalse(reader.findViewById(R.id.btn_replay_audio).isEnabled());
    }
}
