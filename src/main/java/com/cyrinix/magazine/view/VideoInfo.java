package com.cyrinix.magazine.view;

public class VideoInfo {
	public VideoInfo(int type, String path) { throw new UnsupportedOperationException(); }
}
