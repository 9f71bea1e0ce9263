package com.cyrinix.magazine.view;

import android.graphics.Canvas;

public class PaintContext {
	public PaintContext(Canvas canvas, int width, int left, int height) { throw new UnsupportedOperationException(); }
	public void initTypeface(int size, int style) { throw new UnsupportedOperationException(); }
	public int getStringWidth(String text) { throw new UnsupportedOperationException(); }
}
