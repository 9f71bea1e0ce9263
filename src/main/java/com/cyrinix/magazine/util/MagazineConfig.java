package com.cyrinix.magazine.util;

public class MagazineConfig {
	public static boolean[] audioPlayL = new boolean[0];
	public static boolean[] audioPlayR = new boolean[0];

	public static int getImageIndex() { throw new UnsupportedOperationException(); }
	public static void setImageIndex(int index) { throw new UnsupportedOperationException(); }
	public static int getPageIndex() { throw new UnsupportedOperationException(); }
	public static void setPageIndex(int index) { throw new UnsupportedOperationException(); }
	public static boolean getMuteFlipFlag() { throw new UnsupportedOperationException(); }
	public static void setMuteFlipFlag(boolean flag) { throw new UnsupportedOperationException(); }
	public static boolean getMuteMusicFlag() { throw new UnsupportedOperationException(); }
	public static void setMuteMusicFlag(boolean flag) { throw new UnsupportedOperationException(); }
	public static boolean getShowToolbar() { throw new UnsupportedOperationException(); }
	public static void setShowToolbar(boolean show) { throw new UnsupportedOperationException(); }
	public static boolean getCoverShown() { throw new UnsupportedOperationException(); }
	public static void setCoverShown(boolean shown) { throw new UnsupportedOperationException(); }
	public static void setLeftPageMute(boolean mute) { throw new UnsupportedOperationException(); }
	public static void setRightPageMute(boolean mute) { throw new UnsupportedOperationException(); }
}
