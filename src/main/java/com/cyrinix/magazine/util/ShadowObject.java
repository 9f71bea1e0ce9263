package com.cyrinix.magazine.util;

import android.graphics.Path;
import android.graphics.drawable.Drawable;

/**
 * A shadow to draw: clip to path (when not null), rotate by angle degrees around rotatePoint,
 * then draw the drawable (its bounds are set).
 */
public class ShadowObject {
	/**
	 * Plain public fields, unchecked, starting at null or 0.
	 */
	public float angle;
	public Point rotatePoint;
	public Drawable drawable;
	public Path path;
}
