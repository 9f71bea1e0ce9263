/*
 * Robolectric tests, drawing with native graphics, that drive MagazineActivity through its
 * bookmark menu, BookMarkActivity and SearchActivity. Each started activity is taken from the
 * reader's shadow, checked for its class, built by hand, and its result intent is handed back with
 * receiveResult. Success is judged by MagazineConfig.getImageIndex, polled with TestSupport.settle
 * because flips finish asynchronously. The bookmark database lasts across readers, so a test that
 * adds a bookmark has to remove it for the next pass.
 */
package com.cyrinix.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrinix.magazine.main.BookMarkActivity;
import com.cyrinix.magazine.main.MagazineActivity;
import com.cyrinix.magazine.main.R;
import com.cyrinix.magazine.main.SearchActivity;
import com.cyrinix.magazine.util.MagazineConfig;
import com.cyrinix.magazine.view.ImageDoublePageWidget;
import com.cyrinix.magazine.view.ImageResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookmarkSearchTest {
    /** Starts the reader and drops the cover it opens. */
    private static MagazineActivity start(String qualifiers) {
        MagazineActivity reader = TestSupport.start(qualifiers);
        // The reader's first started activity is the cover; it is consumed here so later
        // getNextStartedActivity calls return what the test itself triggered.
        shadowOf(reader).getNextStartedActivity();
        return reader;
    }

    /** Clicks the bookmark button; the menu's items. */
    private static AlertDialog menu(MagazineActivity reader, int items) {
        reader.findViewById(R.id.btn_bookmark).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The item count tells the page's state: 2 (list and add) on a page without a bookmark, 1
        // (list only) on a bookmarked page.
        assertEquals(items, shadowOf(menu).getItems().length);
        return menu;
    }

    /** Chooses "add", types the title and presses OK; the add dialog. */
    private static AlertDialog add(MagazineActivity reader, String title) {
        // Item 1 is the add entry, which only exists in the two-item menu.
        shadowOf(menu(reader, 2)).clickOnItem(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(title);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets work posted by the OK handler run before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Opens the started activity of the given class. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early if the intent targets another activity instead of building the wrong one.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String row(ListView list, int position, int id) {
        // Builds the row straight from the adapter rather than from the list's children, so no
        // layout pass is needed.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Flips with the next or back button and waits until the flip is over and the toolbar shows the image. */
    private static void flip(MagazineActivity reader, int button, int image) {
        reader.findViewById(button).performClick();
        TextView label = (TextView) reader.findViewById(R.id.text_index);
        // All three conditions must hold: for image 1 the index is 1, the reader is no longer busy
        // and the label starts with "2", its 1-based number.
        assertTrue(TestSupport.settle(reader, () -> MagazineConfig.getImageIndex() == image
                && !(Boolean) ReflectionHelpers.getField(reader, "__busy")
                && label.getText().toString().startsWith((image + 1) + ""), 3000));
    }

    @Test
    public void addedBookmarkIsListedAndJumpsBackInBothViews() {
        // The same steps run in the landscape double view and the portrait single view.
        for (String view : new String[] { TestSupport.LANDSCAPE, TestSupport.PORTRAIT }) {
            MagazineActivity reader = start(view);
            // The bookmark goes on image 1 and the reader moves back to 0, so the jump after
            // choosing it is visible.
            flip(reader, R.id.btn_next, 1);
            add(reader, "Spring");
            flip(reader, R.id.btn_back, 0);
            shadowOf(menu(reader, 2)).clickOnItem(0);
            Intent request = shadowOf(reader).getNextStartedActivity();
            BookMarkActivity marks = open(BookMarkActivity.class, request);
            ListView list = (ListView) marks.findViewById(R.id.bookmark_list);
            assertEquals(1, list.getAdapter().getCount());
            // Image index 1 is listed with its 1-based page number.
            assertEquals("Page 2", row(list, 0, android.R.id.text1));
            assertEquals("Spring", row(list, 0, android.R.id.text2));
            // Choosing the row ends BookMarkActivity with a result, which is passed back to the
            // reader to make it jump.
            list.performItemClick(null, 0, 0);
            assertTrue(marks.isFinishing());
            shadowOf(reader).receiveResult(request, Activity.RESULT_OK, shadowOf(marks).getResultIntent());
            assertTrue(view, TestSupport.settle(reader, () -> MagazineConfig.getImageIndex() == 1, 1000));
            // Without this the portrait pass would list two rows instead of one.
            reader.__bookdb.delete(1); // the database outlives the reader
        }
    }

    @Test
    public void emptyTitleTurnsIntoRedPromptAndDialogStays() {
        MagazineActivity reader = start(TestSupport.LANDSCAPE);
        // on the last spread but one, images 5 and 6
        ((ImageDoublePageWidget) reader.findViewById(R.id.main_doubleview)).moveTo(3);
        // Waits until the move has reached image index 5, the first image of that spread.
        TestSupport.settle(reader, () -> MagazineConfig.getImageIndex() == 5, 3000);
        // An empty title is rejected: the dialog stays open, the field shows a red prompt and no
        // bookmark is stored.
        AlertDialog dialog = add(reader, "");
        EditText input = (EditText) shadowOf(dialog).getView();
        assertEquals("Please enter a title", input.getText().toString());
        assertEquals(Color.RED, input.getCurrentTextColor());
        assertTrue(dialog.getWindow().getDecorView().isAttachedToWindow());
        assertEquals(0, ImageResource.Instance().__bookmarkInfos.size());
    }

    @Test
    public void bookmarkedPageOffersOnlyListAndDeletedOneOffersAddingAgain() {
        // This reader only writes the bookmark; a fresh one below must find it in the database.
        add(start(TestSupport.LANDSCAPE), "Welcome");
        // A new reader reads the bookmark back from the database.
        ActivityController<MagazineActivity> controller = Robolectric.buildActivity(MagazineActivity.class).setup();
        MagazineActivity reader = controller.get();
        // A condition that is never true just lets the reader run for 300 ms.
        TestSupport.settle(reader, () -> false, 300);
        shadowOf(reader).getNextStartedActivity();
        // Only the list entry is offered because page 1 now carries a bookmark.
        shadowOf(menu(reader, 1)).clickOnItem(0);
        BookMarkActivity marks = open(BookMarkActivity.class, shadowOf(reader).getNextStartedActivity());
        ListView list = (ListView) marks.findViewById(R.id.bookmark_list);
        // The long-click listener is called directly, which opens the delete confirmation.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this bookmark?", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        // Deleting clears the flag for image 0, the page the bookmark was on.
        assertFalse(ImageResource.Instance().hideBookmarkBtn[0]);

        // Back in the reader, the page offers adding again.
        controller.pause().stop().restart().start().resume();
        TestSupport.settle(reader, () -> false, 300);
        menu(reader, 2);
    }

    @Test
    public void searchListsMatchingPagesAndJumpsThere() {
        MagazineActivity reader = start(TestSupport.LANDSCAPE);
        // The search button is polled until it is enabled before it is clicked.
        assertTrue(TestSupport.settle(reader, () -> reader.findViewById(R.id.btn_search).isEnabled(), 2000));
        reader.findViewById(R.id.btn_search).performClick();
        Intent request = shadowOf(reader).getNextStartedActivity();
        SearchActivity search = open(SearchActivity.class, request);
        EditText word = (EditText) search.findViewById(R.id.search_word);
        ListView list = (ListView) search.findViewById(R.id.search_list);

        word.setText("zebra");
        search.findViewById(R.id.search_button).performClick();
        // A word found on no page gives an empty list.
        assertEquals(0, list.getAdapter().getCount());

        word.setText("GARDEN");
        search.findViewById(R.id.search_button).performClick();
        // The uppercase query matches lower-case page text, and the hits are listed in page order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Page 3", row(list, 0, android.R.id.text1));
        assertEquals("Page 6", row(list, 1, android.R.id.text1));
        assertTrue(row(list, 1, android.R.id.text2).contains("city garden"));
        // Row 1 is Page 6, so the reader should land on image index 5.
        list.performItemClick(null, 1, 1);
        shadowOf(reader).receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(TestSupport.settle(reader, () -> MagazineConfig.getImageIndex() == 5, 1000));
    }
}
