package com.cyrinix.magazine.view;

import android.graphics.Canvas;

public class AudioPlayer {
	public String getPath() { throw new UnsupportedOperationException(); }
	public int getAudioType() { throw new UnsupportedOperationException(); }
	public void setMax(float max) { throw new UnsupportedOperationException(); }
	public void setProgress(float progress) { throw new UnsupportedOperationException(); }
	public float getProgress() { throw new UnsupportedOperationException(); }
	public void drawSeek(Canvas canvas) { throw new UnsupportedOperationException(); }
}
