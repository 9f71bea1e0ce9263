package com.cyrinix.magazine.main;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cyrinix.magazine.util.Application;
import com.cyrinix.magazine.util.Constants;
import com.cyrinix.magazine.util.CoverConfig;

/**
 * 本地视频: plays the file on the SD card that Application.videoInfo names.
 */
public class VideoActivity extends Activity {
	/** The permission that reads a video on the card: its own from SDK 33 on. */
	private static final String READ_VIDEO = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_VIDEO
			: Manifest.permission.READ_EXTERNAL_STORAGE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Local videos live on the SD card; without a mounted one there is nothing to play.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Application.showHint(CoverConfig.Instance().getValueOfString(R.string.error_need_sdcard));
			finish();
			return;
		}

		// Reading the card is a runtime permission from SDK 23 on; play once it is granted.
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(READ_VIDEO) != PackageManager.PERMISSION_GRANTED) {
			// Request code 0 is not read back, as this is the only request the activity makes.
			// Once the answer comes, play() runs from onRequestPermissionsResult.
			requestPermissions(new String[] { READ_VIDEO }, 0);
			return;
		}
		play();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty result, from an interrupted request, counts as refused. A refusal closes the
		// activity, since there is nothing else to show.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			play();
		} else {
			finish();
		}
	}

	private void play() {
		setContentView(R.layout.video);
		VideoView video = (VideoView) findViewById(R.id.video_view);
		video.setMediaController(new MediaController(this));
		// Application.videoInfo must be set before this activity starts. Its path is read relative
		// to Constants.PATH_SD_CARD.
		video.setVideoPath(Constants.PATH_SD_CARD + Application.videoInfo.getPath());
		video.requestFocus();
		video.start();
	}
}
