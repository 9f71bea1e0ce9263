/*
 * Test side only: a stand-in for the host's wallpaper service. Robolectric's own shadow of
 * WallpaperManager cannot load on SDK 35 here (it names android.app.wallpaper.WallpaperDescription,
 * which that SDK lacks), so this shadow keeps the bitmap the app sets, as the service would.
 */
package com.cyrinix.magazine;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class ShadowWallpaper {
	/** The bitmap last set as the wallpaper. */
	public static Bitmap bitmap;

	@Implementation
	protected void setBitmap(Bitmap wallpaper) {
		bitmap = wallpaper;
	}
}
