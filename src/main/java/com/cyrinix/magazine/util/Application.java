package com.cyrinix.magazine.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyrinix.magazine.main.MagazineActivity;
import com.cyrinix.magazine.view.ImageResource;
import com.cyrinix.magazine.view.VideoInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * Process-wide state set by MagazineActivity, and small helpers shared by the reader.
 */
public class Application {
	/**
	 * Must be set before any helper here that opens assets, reads strings or shows a toast,
	 * because they all go through it.
	 */
	public static Context context;
	public static MagazineActivity mainActivity;
	public static int viewWidth;
	public static int viewHeight;
	public static int version;
	public static VideoInfo videoInfo;

	/**
	 * Opens an asset of the package; a missing asset throws IOException.
	 */
	public static InputStream LoadAssetFile(String path) throws IOException {
		return context.getAssets().open(path);
	}

	/**
	 * The power-of-two inSampleSize for a decode of options.outWidth x outHeight: the smallest one
	 * that keeps the decode within maxNumOfPixels pixels, raised while the smaller side stays at
	 * least minSideLength. -1 means no bound.
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		// These are long, so the product of the sides cannot overflow int. Example: 4000 x 3000
		// with maxNumOfPixels 1000000 gives 12M, then 3M, then 750000 pixels, so 4. With
		// minSideLength 300 as well, 3000 / 8 = 375 still holds, which raises it to 8.
		long w = options.outWidth;
		long h = options.outHeight;
		int sampleSize = 1;
		if (maxNumOfPixels != -1) {
			while ((w / sampleSize) * (h / sampleSize) > maxNumOfPixels) {
				sampleSize *= 2;
			}
		}
		if (minSideLength != -1) {
			// This only ever raises the size, so the pixel bound above still holds.
			while (Math.min(w, h) / (sampleSize * 2) >= minSideLength) {
				sampleSize *= 2;
			}
		}
		return sampleSize;
	}

	public static String getStringFromResource(int id) {
		return context.getString(id);
	}

	public static void showHint(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * No title, full screen, and the orientation cover.xml locks; call before setContentView.
	 */
	public static void setFullScreen(Activity activity) {
		// Window features must be requested before the content view is set, or Android throws.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (CoverConfig.Instance().getLockOrientation()) {
			activity.setRequestedOrientation(CoverConfig.Instance().getOrientationType());
		}
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 0 = left-to-right reading (also when images.xml does not say), 1 = right-to-left.
	 */
	public static int getTextDirection() {
		String value = ImageResource.Instance().getConfig(Constants.ATTR_TEXT_DIRECTION);
		// A value that is not a number throws NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value.trim());
	}

	public static boolean getShowThumbnail() {
		// A missing value gives false; only "true", in any case, gives true.
		return Boolean.parseBoolean(ImageResource.Instance().getConfig(Constants.ATTR_SHOW_THUMB));
	}

	public static String getPublishId() {
		String value = ImageResource.Instance().getConfig(Constants.ATTR_PUBLISHID);
		return value == null ? "" : value;
	}

	/**
	 * "0" puts the ad banner at the top (also when images.xml does not say), other numbers at the
	 * bottom.
	 */
	public static String getAdmobPosition() {
		String value = ImageResource.Instance().getConfig(Constants.NODE_ADPOSITION);
		return value == null ? "0" : value;
	}
}
