package com.cyrinix.magazine.view;

import com.cyrinix.magazine.embedded.EmbeddedInfo;

import java.util.ArrayList;

/**
 * One page of images.xml: its image (an asset), the image's own size, its music and the things
 * placed on it.
 */
public class ImageInfo {
	private String __imageSource;
	private String __imageAudio;
	private int __width;
	private int __height;
	/**
	 * Made here and handed out as is by getEmbedded, so what callers add lands in this page.
	 * ImagePaint.find scans it from the end, so among overlapping matches the last listed wins.
	 */
	private ArrayList<EmbeddedInfo> __embedded = new ArrayList<EmbeddedInfo>();

	/**
	 * @param  width   the page image's width in pixels
	 * @param  height  the page image's height in pixels
	 */
	public ImageInfo(String imageSource, String imageAudio, int width, int height) {
		__imageSource = imageSource;
		__imageAudio = imageAudio;
		__width = width;
		__height = height;
	}

	public String getImageSource() {
		return __imageSource;
	}

	/** The page music (an asset path), "" when none. */
	public String getImageAudio() {
		return __imageAudio;
	}

	public int getWidth() {
		return __width;
	}

	public int getHeight() {
		return __height;
	}

	public ArrayList<EmbeddedInfo> getEmbedded() {
		return __embedded;
	}
}
