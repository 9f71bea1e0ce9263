/*
 * Static fields with plain getters and setters that store any value unchecked, shared by every
 * caller in the process. Music is the one setting that is derived: it follows cover.xml until a
 * value is set.
 */
package com.cyrinix.magazine.util;

/**
 * Reading state kept for the life of the process: where the reader is and the sound settings.
 */
public class MagazineConfig {
	/**
	 * Both arrays start empty, so any index into them throws until a caller assigns longer arrays.
	 */
	public static boolean[] audioPlayL = new boolean[0];
	public static boolean[] audioPlayR = new boolean[0];

	/**
	 * Both indices start at 0; negative or past-the-end values are stored as given.
	 */
	private static int __imageIndex = 0;
	private static int __pageIndex = 0;
	/** true = the flip sound plays. */
	private static boolean __muteFlipFlag = true;
	/** true = page music plays; null = follow cover.xml's needAudio. */
	private static Boolean __muteMusicFlag = null;
	private static boolean __showToolbar = true;
	private static boolean __coverShown = false;
	private static boolean __leftPageMute = false;
	private static boolean __rightPageMute = false;

	public static int getImageIndex() {
		return __imageIndex;
	}

	public static void setImageIndex(int index) {
		__imageIndex = index;
	}

	public static int getPageIndex() {
		return __pageIndex;
	}

	public static void setPageIndex(int index) {
		__pageIndex = index;
	}

	public static boolean getMuteFlipFlag() {
		return __muteFlipFlag;
	}

	public static void setMuteFlipFlag(boolean flag) {
		__muteFlipFlag = flag;
	}

	/**
	 * Until setMuteMusicFlag first runs, cover.xml answers on each call; after that the stored
	 * value wins, since the setter cannot store null.
	 */
	public static boolean getMuteMusicFlag() {
		if (__muteMusicFlag == null) {
			return CoverConfig.Instance().getNeedAudio();
		}
		return __muteMusicFlag;
	}

	public static void setMuteMusicFlag(boolean flag) {
		__muteMusicFlag = flag;
	}

	public static boolean getShowToolbar() {
		return __showToolbar;
	}

	public static void setShowToolbar(boolean show) {
		__showToolbar = show;
	}

	public static boolean getCoverShown() {
		return __coverShown;
	}

	public static void setCoverShown(boolean shown) {
		__coverShown = shown;
	}

	public static void setLeftPageMute(boolean mute) {
		__leftPageMute = mute;
	}

	public static void setRightPageMute(boolean mute) {
		__rightPageMute = mute;
	}
}
