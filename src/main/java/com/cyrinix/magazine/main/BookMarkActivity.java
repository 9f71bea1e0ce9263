/*
 * Lists the bookmarks held in ImageResource's shared bookmark list. A tap returns the chosen
 * entry's image index as the activity result. A long press asks for confirmation, then deletes by
 * that page's image index, reloads the shared list and rebuilds the adapter. Both listeners look
 * up the shared list by position, so it must be the list the adapter is showing, and refresh keeps
 * the two in step.
 */
package com.cyrinix.magazine.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.cyrinix.magazine.util.Application;
import com.cyrinix.magazine.util.Constants;
import com.cyrinix.magazine.util.CoverConfig;
import com.cyrinix.magazine.view.ImageResource;

import java.util.HashMap;

/**
 * 书签列表: a tap returns the bookmark's image index to the reader, a long press offers to delete
 * it.
 */
public class BookMarkActivity extends Activity {
	private ListView __listView;

	private AdapterView.OnItemClickListener __itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes the shared list directly, which is correct only while the adapter
			// was built on that same list.
			HashMap<String, String> map = ImageResource.Instance().__bookmarkInfos.get(position);
			Intent intent = new Intent();
			// The image index is sent as the string stored in the map, so the receiving activity
			// must parse it.
			intent.putExtra(Constants.BOOKMARK_SEL_PAGE, map.get(Constants.BOOKMARK_PAGE_KEY));
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	private AdapterView.OnItemLongClickListener __itemLongClick = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			HashMap<String, String> map = ImageResource.Instance().__bookmarkInfos.get(position);
			// The index is parsed once and captured for the dialog, so the page to delete is fixed
			// when the long press happens, not when OK is pressed.
			final int imageIndex = Integer.parseInt(map.get(Constants.BOOKMARK_PAGE_KEY));
			AlertDialog.Builder builder = new AlertDialog.Builder(BookMarkActivity.this);
			builder.setTitle(CoverConfig.Instance().getValueOfString(R.string.delete_bookmark));
			builder.setPositiveButton(CoverConfig.Instance().getValueOfString(R.string.button_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Deletion goes by image index, not by row, so every bookmark of that
							// page goes, not only the pressed one.
							Application.mainActivity.__bookdb.delete(imageIndex);
							// Reloading also clears the page's hide flag, so it offers adding again.
							ImageResource.Instance().loadBookmark();
							// This must follow loadBookmark, so that the new adapter is built on
							// the reloaded list and not on the old one.
							refresh();
						}
					});
			builder.setNegativeButton(CoverConfig.Instance().getValueOfString(R.string.button_cancel), null);
			builder.show();
			// Returning true consumes the long press, so the item click does not also fire and
			// close the screen.
			return true;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark);
		setTitle(CoverConfig.Instance().getValueOfString(R.string.title_list_bookmark));

		__listView = (ListView) findViewById(R.id.bookmark_list);
		__listView.setOnItemClickListener(__itemClick);
		__listView.setOnItemLongClickListener(__itemLongClick);
		// This first fill uses whatever the shared list holds when the screen opens.
		refresh();
	}

	/**
	 * Shows the current bookmark list (loadBookmark replaces the list, so a new adapter is made).
	 */
	private void refresh() {
		SimpleAdapter adapter = new SimpleAdapter(this, ImageResource.Instance().__bookmarkInfos,
				android.R.layout.simple_list_item_2,
				new String[] { Constants.BOOKMARK_TITLE_KEY, Constants.BOOKMARK_TEXT_KEY },
				new int[] { android.R.id.text1, android.R.id.text2 });
		__listView.setAdapter(adapter);
	}
}
