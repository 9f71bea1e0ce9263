package com.cyrinix.magazine.main;

import android.app.Activity;

public class CoverActivity extends Activity {
}
