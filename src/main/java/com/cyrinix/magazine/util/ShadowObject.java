package com.cyrinix.magazine.util;

import android.graphics.Path;
import android.graphics.drawable.Drawable;

public class ShadowObject {
	public float angle;
	public Point rotatePoint;
	public Drawable drawable;
	public Path path;
}
