package com.cyrinix.magazine.util;

import android.graphics.Path;

public class PageAreas {
	public Path mainPath;
	public Path nextPath;
	public Path nextShadowPath;
	public Path backPath;
}
