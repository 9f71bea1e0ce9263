package com.cyrinix.magazine.view;

/**
 * The video VideoActivity plays: type 0 = a file under Constants.PATH_SD_CARD, otherwise a URL.
 */
public class VideoInfo {
	/**
	 * Any value other than 0 marks the path as a URL.
	 */
	private int __type;
	private String __path;

	public VideoInfo(int type, String path) {
		__type = type;
		__path = path;
	}

	public int getType() {
		return __type;
	}

	public String getPath() {
		return __path;
	}
}
