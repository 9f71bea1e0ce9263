package com.cyrinix.magazine.util;

/**
 * The points of a page turn, in the spread image's own pixels: where the drag started, the last
 * touch, the finger (where the turning corner is brought) and the part of the page the fold
 * lifts off the spread.
 */
public class DrawPoints implements Cloneable
{
	public Point startPoint;
	public Point lastPoint;
	public Point finger;
	public boolean doFlip;
	/** The spread's size. */
	public int width;
	public int height;
	/**
	 * The lifted part of the turning page, a convex polygon: from the fold's start on the corner's
	 * edge, round the corner, to the fold's end; null while there is no fold to draw.
	 */
	public Point[] lifted;

	public DrawPoints(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public void setStartPoint(float x, float y)
	{
		startPoint = new Point(x, y);
	}

	public void setLastPoint(float x, float y)
	{
		lastPoint = new Point(x, y);
	}

	public void setFinger(float x, float y)
	{
		finger = new Point(x, y);
	}

	public void moveFinger(float dx, float dy)
	{
		// finger must have been set first. It is changed in place, so anyone holding this Point
		// sees the move.
		finger.setX(finger.getX() + dx);
		finger.setY(finger.getY() + dy);
	}

	/**
	 * Sets the spread's size; a fold computed for another size is dropped.
	 */
	public void editPoint(int width, int height)
	{
		// After a size change isReady() is false until the fold is computed again.
		if (width != this.width || height != this.height)
		{
			lifted = null;
		}
		this.width = width;
		this.height = height;
	}

	/**
	 * @return whether a fold has been computed and can be drawn.
	 */
	public boolean isReady()
	{
		return lifted != null;
	}

	@Override
	public DrawPoints clone()
	{
		// Every Point is copied because moveFinger changes finger in place, and a snapshot must
		// not follow later moves.
		DrawPoints points = new DrawPoints(width, height);
		points.startPoint = copy(startPoint);
		points.lastPoint = copy(lastPoint);
		points.finger = copy(finger);
		points.doFlip = doFlip;
		if (lifted != null)
		{
			points.lifted = new Point[lifted.length];
			for (int i = 0; i < lifted.length; i++)
			{
				points.lifted[i] = copy(lifted[i]);
			}
		}
		return points;
	}

	private static Point copy(Point point)
	{
		// null stays null, so a clone taken before a drag has started is allowed.
		return point == null ? null : new Point(point.getX(), point.getY());
	}
}
