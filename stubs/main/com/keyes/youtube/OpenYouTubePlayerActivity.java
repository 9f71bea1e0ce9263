package com.keyes.youtube;

import android.app.Activity;

public class OpenYouTubePlayerActivity extends Activity {
}
