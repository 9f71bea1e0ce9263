package com.cyrinix.magazine.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A canvas area (left, width, height) with a text paint: measures text and holds what
 * ImagePaint.paintLoading draws on. The canvas may be null when only text is measured.
 */
public class PaintContext {
	
	/**
	 * May be null when the context only measures text; callers that draw must check first.
	 */
	private Canvas __canvas;
	private int __width;
	private int __left;
	private int __height;
	/**
	 * Anti-aliasing smooths the text edges; size and typeface are set later by initTypeface.
	 */
	private Paint __paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public PaintContext(Canvas canvas, int width, int left, int height)
	{
		__canvas = canvas;
		__width = width;
		__left = left;
		__height = height;
	}
	
	/**
	 * Sets the text size and style.
	 * @param  size   the text size in pixels.
	 * @param  style  a Typeface style: 0 normal, 1 bold, 2 italic, 3 bold italic.
	 */
	public void initTypeface(int size, int style)
	{
		__paint.setTextSize(size);
		__paint.setTypeface(Typeface.create(Typeface.DEFAULT, style));
	}
	
	/**
	 * @return the width of the text in pixels, rounded up.
	 */
	public int getStringWidth(String text)
	{
		// measureText gives a float, and rounding up keeps a box sized from it from falling short:
		// 41.2 px becomes 42.
		return (int) Math.ceil(__paint.measureText(text));
	}
	
	public Canvas getCanvas()
	{
		return __canvas;
	}
	
	public int getWidth()
	{
		return __width;
	}
	
	public int getLeft()
	{
		return __left;
	}
	
	public int getHeight()
	{
		return __height;
	}
}
