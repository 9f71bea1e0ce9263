package com.cyrinix.magazine.db;

import android.content.Context;

public class BookDB {
	public BookDB(Context context) { throw new UnsupportedOperationException(); }
}
