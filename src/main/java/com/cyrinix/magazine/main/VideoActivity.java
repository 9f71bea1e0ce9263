package com.cyrinix.magazine.main;

import android.app.Activity;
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
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Local videos live on the SD card; without a mounted one there is nothing to play.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Application.showHint(CoverConfig.Instance().getValueOfString(R.string.error_need_sdcard));
			finish();
			return;
		}

		setContentView(R.layout.video);
		VideoView video = (VideoView) findViewById(R.id.video_view);
		video.setMediaController(new MediaController(this));
		video.setVideoPath(Constants.PATH_SD_CARD + Application.videoInfo.getPath());
		video.requestFocus();
		video.start();
	}
}
