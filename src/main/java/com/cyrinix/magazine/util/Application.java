package com.cyrinix.magazine.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.cyrinix.magazine.main.MagazineActivity;
import com.cyrinix.magazine.view.VideoInfo;

import java.io.IOException;
import java.io.InputStream;

public class Application {
	public static Context context;
	public static MagazineActivity mainActivity;
	public static int viewWidth;
	public static int viewHeight;
	public static int version;
	public static VideoInfo videoInfo;

	public static InputStream LoadAssetFile(String path) throws IOException { throw new UnsupportedOperationException(); }
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) { throw new UnsupportedOperationException(); }
	public static String getStringFromResource(int id) { throw new UnsupportedOperationException(); }
	public static void showHint(String text) { throw new UnsupportedOperationException(); }
	public static void setFullScreen(Activity activity) { throw new UnsupportedOperationException(); }
	public static int getScreenWidth(Activity activity) { throw new UnsupportedOperationException(); }
	public static int getScreenHeight(Activity activity) { throw new UnsupportedOperationException(); }
	public static int getTextDirection() { throw new UnsupportedOperationException(); }
	public static boolean getShowThumbnail() { throw new UnsupportedOperationException(); }
	public static String getPublishId() { throw new UnsupportedOperationException(); }
	public static String getAdmobPosition() { throw new UnsupportedOperationException(); }
}
