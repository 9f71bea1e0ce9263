package com.cyrinix.magazine.doublepage.coordinate;

import com.cyrinix.magazine.util.DrawPoints;
import com.cyrinix.magazine.util.PageAreas;
import com.cyrinix.magazine.util.Point;
import com.cyrinix.magazine.util.ShadowObject;

public abstract class Coordinates {
	public Point getCorner(DrawPoints points) { throw new UnsupportedOperationException(); }
	public void getDrawFinger(DrawPoints points) { throw new UnsupportedOperationException(); }
	public void getCoordinates(DrawPoints points) { throw new UnsupportedOperationException(); }
	public boolean isNearFlipBorder(DrawPoints points, float x, float y) { throw new UnsupportedOperationException(); }
	public void isFlipOrNot(DrawPoints points, float x, float y) { throw new UnsupportedOperationException(); }
	public void limitFingerPoint(DrawPoints points) { throw new UnsupportedOperationException(); }
	public Point getFlipEndPoint(DrawPoints points) { throw new UnsupportedOperationException(); }
	public PageAreas getAreas(DrawPoints points) { throw new UnsupportedOperationException(); }
	public Point getBackPagePoint(DrawPoints points) { throw new UnsupportedOperationException(); }
	public float getBackPageRotation(DrawPoints points) { throw new UnsupportedOperationException(); }
	public ShadowObject getBackPageShadowObject(DrawPoints points) { throw new UnsupportedOperationException(); }
	public ShadowObject getNextPageShadowObject(DrawPoints points) { throw new UnsupportedOperationException(); }
	public ShadowObject getTopBorderShadowObject(DrawPoints points) { throw new UnsupportedOperationException(); }
	public ShadowObject getBottomBorderShadowObject(DrawPoints points) { throw new UnsupportedOperationException(); }
}
