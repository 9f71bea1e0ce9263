package com.cyrinix.magazine.util;

public class DrawPoints implements Cloneable {
	public Point startPoint;
	public Point lastPoint;
	public Point finger;
	public boolean doFlip;

	public DrawPoints(int width, int height) { throw new UnsupportedOperationException(); }
	public void setStartPoint(float x, float y) { throw new UnsupportedOperationException(); }
	public void setLastPoint(float x, float y) { throw new UnsupportedOperationException(); }
	public void setFinger(float x, float y) { throw new UnsupportedOperationException(); }
	public void moveFinger(float dx, float dy) { throw new UnsupportedOperationException(); }
	public void editPoint(int width, int height) { throw new UnsupportedOperationException(); }
	public boolean isReady() { throw new UnsupportedOperationException(); }
	@Override
	public DrawPoints clone() { throw new UnsupportedOperationException(); }
}
