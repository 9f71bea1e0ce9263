package com.cyrinix.magazine.main;

import android.app.Activity;

public class SearchActivity extends Activity {
}
