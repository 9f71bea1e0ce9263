/*
 * Stand-in for com.google.ads.AdSize of the old Google AdMob SDK, which cannot be had here.
 * Only the BANNER size the reader uses is kept.
 */
package com.google.ads;

public class AdSize {
	/** The standard banner: 320 x 50 dp. */
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int __width;

	private final int __height;

	public AdSize(int width, int height) {
		__width = width;
		__height = height;
	}

	/** Width in dp. */
	public int getWidth() {
		return __width;
	}

	/** Height in dp. */
	public int getHeight() {
		return __height;
	}
}
