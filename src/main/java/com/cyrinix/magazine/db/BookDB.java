/*
 * Stores bookmarks in one SQLite table through SQLiteOpenHelper, which creates the table on first
 * use and rebuilds it when the version changes. add inserts a row, delete removes rows by image
 * index, and list reads every row back as a string map keyed by the Constants bookmark keys.
 */
package com.cyrinix.magazine.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyrinix.magazine.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 书签数据库: one row per bookmark (title, text, image index).
 */
public class BookDB extends SQLiteOpenHelper {
	private final static String DATABASE_NAME = "bookmark.db";
	/**
	 * Raising this makes onUpgrade run on existing installs, and that discards every stored
	 * bookmark.
	 */
	private final static int DATABASE_VERSION = 1;
	private final static String TABLE_NAME = "bookmark";
	private final static String FIELD_TITLE = "title";
	private final static String FIELD_TEXT = "text";
	private final static String FIELD_IMAGE_INDEX = "image_index";

	public BookDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ FIELD_TITLE + " TEXT, " + FIELD_TEXT + " TEXT, " + FIELD_IMAGE_INDEX + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The old table is dropped, not migrated, so all bookmarks are lost on any version change
		// before onCreate rebuilds it empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	/**
	 * Adds a bookmark for the given image index.
	 */
	public void add(String title, String text, int imageIndex) {
		ContentValues values = new ContentValues();
		values.put(FIELD_TITLE, title);
		values.put(FIELD_TEXT, text);
		values.put(FIELD_IMAGE_INDEX, imageIndex);
		// Nothing makes the image index unique, so repeated adds for one page leave several rows,
		// and delete removes them all together.
		getWritableDatabase().insert(TABLE_NAME, null, values);
	}

	/**
	 * Deletes every bookmark of the given image index.
	 */
	public void delete(int imageIndex) {
		// The index is bound as a string argument; a page with no bookmark matches no rows and
		// nothing is deleted.
		getWritableDatabase().delete(TABLE_NAME, FIELD_IMAGE_INDEX + " = ?",
				new String[] { Integer.toString(imageIndex) });
	}

	/**
	 * All bookmarks ordered by image index; each map holds the title, the text and the image
	 * index as text under the Constants.BOOKMARK_*_KEY keys.
	 */
	public ArrayList<HashMap<String, String>> list() {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		Cursor cursor = getReadableDatabase().query(TABLE_NAME,
				new String[] { FIELD_TITLE, FIELD_TEXT, FIELD_IMAGE_INDEX }, null, null, null, null,
				FIELD_IMAGE_INDEX + " ASC, _id ASC");
		try {
			while (cursor.moveToNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(Constants.BOOKMARK_TITLE_KEY, cursor.getString(0));
				map.put(Constants.BOOKMARK_TEXT_KEY, cursor.getString(1));
				// The stored integer is turned back into text so every map value is a String. For
				// example, 12 becomes "12", and callers parse it again.
				map.put(Constants.BOOKMARK_PAGE_KEY, Integer.toString(cursor.getInt(2)));
				list.add(map);
			}
		} finally {
			// Closing in finally releases the cursor even if reading a row throws.
			cursor.close();
		}
		return list;
	}
}
