package com.cyrinix.magazine.util;

import android.graphics.Path;

/**
 * The regions of a spread during a page turn, in the spread's own pixels. mainPath, nextPath and
 * backPath do not overlap and together cover the spread.
 */
public class PageAreas {
	/** The current spread still lying flat: neither lifted nor covered by the flap. */
	public Path mainPath;
	/** The region the lifted page uncovered, where the next spread shows. */
	public Path nextPath;
	/** A strip of nextPath along the fold, for the shadow the flap casts. */
	public Path nextShadowPath;
	/** The flap: the lifted region folded over, where the page's back shows. */
	public Path backPath;
}
