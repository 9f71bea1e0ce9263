/*
 * Stand-in for com.keyes.youtube.OpenYouTubePlayerActivity (the Keyes YouTube player library).
 * The YouTube service cannot be had here, so this is a plain screen that shows the id of the
 * video it was asked to play (started with data "ytv://<video id>").
 */
package com.keyes.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class OpenYouTubePlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// "ytv://abc123XYZ": the id is the uri's authority.
		String id = getIntent().getData().getAuthority();
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText("YouTube video: " + id);
		setContentView(text);
	}
}
