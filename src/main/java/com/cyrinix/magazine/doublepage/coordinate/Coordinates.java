package com.cyrinix.magazine.doublepage.coordinate;

import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;

import com.cyrinix.magazine.util.DrawPoints;
import com.cyrinix.magazine.util.PageAreas;
import com.cyrinix.magazine.util.Point;
import com.cyrinix.magazine.util.ShadowObject;
import com.cyrinix.magazine.view.ImageResource;

import java.util.ArrayList;

/**
 * A straight-fold page turn from one corner of the spread, in the spread's own pixels. The page
 * on the corner's side is hinged at the spine (x = width / 2) and folds along the perpendicular
 * bisector of corner and finger: the part beyond the fold is lifted off, reflected over the fold
 * (the flap, showing the page's back: the facing half of the next spread) and uncovers the next
 * spread. Subclasses only say which corner.
 */
public abstract class Coordinates
{
	/**
	 * ARGB colours for the GradientDrawable: black at partial opacity, fading to transparent.
	 */
	private static final int FOLD_SHADOW = 0x88000000;
	private static final int BORDER_SHADOW = 0x55000000;
	/** Points nearer the fold than this (px) count as on it. */
	private static final float EPSILON = 0.01f;

	private final boolean __right;
	private final boolean __bottom;

	protected Coordinates(boolean right, boolean bottom)
	{
		__right = right;
		__bottom = bottom;
	}

	public Point getCorner(DrawPoints points)
	{
		return new Point(__right ? points.width : 0, __bottom ? points.height : 0);
	}

	/**
	 * Keeps the finger within the spread and within a page width of the spine's end on the
	 * corner's edge: where a page hinged at the spine can bring its corner.
	 */
	public void getDrawFinger(DrawPoints points)
	{
		// Example: an 800 x 600 spread, bottom-right corner, so the hinge is (400, 600). A finger
		// at (0, 0) gives dx -400, dy -600, hypot 721.1, scale 0.5547 and a finger of (178.1,
		// 267.2).
		float hingeX = points.width / 2f;
		float hingeY = getCorner(points).getY();
		float dx = Math.max(0, Math.min(points.width, points.finger.getX())) - hingeX;
		float dy = Math.max(0, Math.min(points.height, points.finger.getY())) - hingeY;
		// A finger on the hinge makes hypot 0. The division then gives infinity and min keeps
		// scale 1, so no NaN reaches the finger.
		float scale = Math.min(1, hingeX / (float)Math.hypot(dx, dy));
		points.finger.setX(hingeX + dx * scale);
		points.finger.setY(hingeY + dy * scale);
	}

	public void limitFingerPoint(DrawPoints points)
	{
		getDrawFinger(points);
	}

	/**
	 * Cuts the page by the fold; points.lifted becomes the part beyond it, or null when the
	 * finger is on the corner.
	 */
	public void getCoordinates(DrawPoints points)
	{
		// With the finger on the corner, beyondFold is NaN everywhere, so no point passes and the
		// result is empty.
		Point[] lifted = cut(points, 0);
		points.lifted = lifted.length < 3 ? null : lifted;
	}

	/**
	 * @return whether x has reached the flip border on the far side; the widget then lets the
	 *         page go at once, so it is set to turn.
	 */
	public boolean isNearFlipBorder(DrawPoints points, float x, float y)
	{
		double border = points.width / ImageResource.Instance().getLeftBorder();
		// For a right corner the border is near the left edge, for a left corner near the right
		// edge.
		boolean near = __right ? x <= border : x >= points.width - border;
		if (near)
		{
			points.doFlip = true;
		}
		return near;
	}

	/**
	 * The page turns when let go with the finger past the spine.
	 */
	public void isFlipOrNot(DrawPoints points, float x, float y)
	{
		// A finger exactly on the spine does not turn.
		points.doFlip = __right ? x < points.width / 2f : x > points.width / 2f;
	}

	/**
	 * @return the corner's place on the far side when the page turns, else the corner.
	 */
	public Point getFlipEndPoint(DrawPoints points)
	{
		Point corner = getCorner(points);
		// The corner mirrored across the spine at the same height.
		return points.doFlip ? new Point(points.width - corner.getX(), corner.getY()) : corner;
	}

	public PageAreas getAreas(DrawPoints points)
	{
		PageAreas areas = new PageAreas();
		// Needs points.lifted to be non-null: polygon and flap both read its length.
		areas.nextPath = polygon(points.lifted);
		areas.backPath = polygon(flap(points));
		areas.mainPath = new Path();
		areas.mainPath.addRect(0, 0, points.width, points.height, Path.Direction.CW);
		// The page still lying flat is the spread less the uncovered part and less the flap over
		// it.
		areas.mainPath.op(areas.nextPath, Path.Op.DIFFERENCE);
		areas.mainPath.op(areas.backPath, Path.Op.DIFFERENCE);
		areas.nextShadowPath = new Path(areas.nextPath);
		// The cut at shadowWidth keeps only what lies farther beyond the fold. Taking it away
		// leaves the band of the next spread along the fold.
		areas.nextShadowPath.op(polygon(cut(points, shadowWidth(points))), Path.Op.DIFFERENCE);
		return areas;
	}

	/**
	 * The back shows the next spread reflected over the spine, then over the fold: a rotation
	 * about the finger, which the next spread's corner facing this one reaches.
	 */
	public Point getBackPagePoint(DrawPoints points)
	{
		Point corner = getCorner(points);
		return new Point(points.finger.getX() - (points.width - corner.getX()), points.finger.getY() - corner.getY());
	}

	/**
	 * @return the rotation of the back: twice the fold's angle less 180, i.e. twice the angle of
	 *         finger to corner.
	 */
	public float getBackPageRotation(DrawPoints points)
	{
		Point corner = getCorner(points);
		// Example: the finger level with the corner and to its left gives atan2(0, positive) = 0,
		// so no rotation.
		return 2 * (float)Math.toDegrees(Math.atan2(corner.getY() - points.finger.getY(), corner.getX() - points.finger.getX()));
	}

	/**
	 * The shadow on the flap along the fold. The widget draws it in the back's rotated frame,
	 * where the fold lies where the next spread, reflected over the spine, has it.
	 */
	public ShadowObject getBackPageShadowObject(DrawPoints points)
	{
		Point p = getBackPagePoint(points);
		// cut puts the fold crossings first and last, so these two points lie on the fold.
		Point start = points.lifted[0];
		Point end = points.lifted[points.lifted.length - 1];
		return shadow(new Point(p.getX() + points.width - start.getX(), p.getY() + start.getY()),
				new Point(p.getX() + points.width - end.getX(), p.getY() + end.getY()),
				points.finger, shadowWidth(points), true, FOLD_SHADOW);
	}

	/**
	 * The shadow the flap casts on the next spread along the fold.
	 */
	public ShadowObject getNextPageShadowObject(DrawPoints points)
	{
		return shadow(points.lifted[0], points.lifted[points.lifted.length - 1], getCorner(points), shadowWidth(points), true, FOLD_SHADOW);
	}

	/**
	 * The shadow the flap casts on the page beneath along its upper edge from the finger.
	 */
	public ShadowObject getTopBorderShadowObject(DrawPoints points)
	{
		return borderShadow(points, !__bottom);
	}

	/**
	 * The shadow the flap casts on the page beneath along its lower edge from the finger.
	 */
	public ShadowObject getBottomBorderShadowObject(DrawPoints points)
	{
		return borderShadow(points, __bottom);
	}

	/**
	 * The page's corners from the spine's end on the corner's edge round the corner, keeping
	 * those farther than offset beyond the fold and where the line at offset crosses the page.
	 * Within reach the spine is never beyond the fold, so the crossings come first and last.
	 */
	private Point[] cut(DrawPoints points, float offset)
	{
		Point corner = getCorner(points);
		float spine = points.width / 2f;
		float other = points.height - corner.getY();
		// Example: 800 x 600, bottom-right corner: (400, 600), (800, 600), (800, 0), (400, 0), a
		// loop around the page on the corner's side.
		Point[] page = { new Point(spine, corner.getY()), corner, new Point(corner.getX(), other), new Point(spine, other) };
		ArrayList<Point> cut = new ArrayList<Point>();
		for (int i = 0; i < page.length; i++)
		{
			Point a = page[i];
			Point b = page[(i + 1) % page.length];
			float da = beyondFold(points, a) - offset;
			float db = beyondFold(points, b) - offset;
			// EPSILON keeps a vertex lying on the fold from being added next to its own crossing.
			if (da > EPSILON)
			{
				cut.add(a);
			}
			if ((da > EPSILON) != (db > EPSILON))
			{
				// The signs differ, so da - db is strictly positive. The clamp only guards against
				// rounding.
				float t = Math.max(0, Math.min(1, da / (da - db)));
				cut.add(new Point(a.getX() + t * (b.getX() - a.getX()), a.getY() + t * (b.getY() - a.getY())));
			}
		}
		return cut.toArray(new Point[cut.size()]);
	}

	/**
	 * @return how far p lies beyond the fold, toward the corner (NaN when the finger is on it).
	 */
	private float beyondFold(DrawPoints points, Point p)
	{
		Point corner = getCorner(points);
		float nx = corner.getX() - points.finger.getX();
		float ny = corner.getY() - points.finger.getY();
		float mx = (corner.getX() + points.finger.getX()) / 2;
		float my = (corner.getY() + points.finger.getY()) / 2;
		// Signed distance from the perpendicular bisector of corner and finger, positive toward
		// the corner. Example: corner (800, 600) and finger (600, 600) give midpoint (700, 600),
		// so the corner lies 100 beyond.
		return ((p.getX() - mx) * nx + (p.getY() - my) * ny) / (float)Math.hypot(nx, ny);
	}

	/**
	 * @return the lifted part reflected over the fold: flap[1] is the corner brought to the finger.
	 */
	private Point[] flap(DrawPoints points)
	{
		Point corner = getCorner(points);
		float nx = corner.getX() - points.finger.getX();
		float ny = corner.getY() - points.finger.getY();
		float length = (float)Math.hypot(nx, ny);
		Point[] flap = new Point[points.lifted.length];
		for (int i = 0; i < flap.length; i++)
		{
			// A point's reflection is the point less twice its distance along the unit normal. The
			// extra division by length turns n into that unit normal.
			float d = 2 * beyondFold(points, points.lifted[i]) / length;
			flap[i] = new Point(points.lifted[i].getX() - d * nx, points.lifted[i].getY() - d * ny);
		}
		return flap;
	}

	private float shadowWidth(DrawPoints points)
	{
		Point corner = getCorner(points);
		float lift = (float)Math.hypot(corner.getX() - points.finger.getX(), corner.getY() - points.finger.getY());
		// A quarter of the lift, capped at a sixteenth of the width. Example: width 800 caps it at
		// 50; a lift of 120 gives 30.
		return Math.min(lift / 4, points.width / 16f);
	}

	/**
	 * The shadow along one of the flap's edges from the finger, outside the flap: the corner's
	 * own edge folded over (cornerEdge) or the outer side edge folded over; null when too short.
	 */
	private ShadowObject borderShadow(DrawPoints points, boolean cornerEdge)
	{
		Point[] flap = flap(points);
		// flap[0] is the crossing on the corner's edge, which the reflection leaves in place.
		// flap[2] follows the corner along the outer side edge.
		Point from = flap[cornerEdge ? 0 : 2];
		Point to = flap[1];
		// Under a pixel there is no edge worth shadowing.
		if (Math.hypot(to.getX() - from.getX(), to.getY() - from.getY()) < 1)
		{
			return null;
		}
		float cx = 0;
		float cy = 0;
		for (Point p : flap)
		{
			cx += p.getX() / flap.length;
			cy += p.getY() / flap.length;
		}
		// The centroid reflected through the edge's midpoint lands on the side of the edge away
		// from the flap.
		Point outside = new Point(from.getX() + to.getX() - cx, from.getY() + to.getY() - cy);
		return shadow(from, to, outside, shadowWidth(points) / 2, false, BORDER_SHADOW);
	}

	/**
	 * A strip along the line from→to, dark at the line and fading toward the side of it where
	 * side lies; when overhang, it runs a width past both ends (to reach the page's border).
	 */
	private static ShadowObject shadow(Point from, Point to, Point side, float width, boolean overhang, int color)
	{
		float dx = to.getX() - from.getX();
		float dy = to.getY() - from.getY();
		// rotated by the line's angle about from, the line runs along +x and +y points to (-dy, dx)
		boolean below = (side.getY() - from.getY()) * dx - (side.getX() - from.getX()) * dy > 0;
		GradientDrawable drawable = new GradientDrawable(below ? GradientDrawable.Orientation.TOP_BOTTOM
				: GradientDrawable.Orientation.BOTTOM_TOP, new int[] { color, 0 });
		int x = Math.round(from.getX());
		int y = Math.round(from.getY());
		// At least 1 px so the drawable always has some area.
		int w = Math.max(1, Math.round(width));
		int over = overhang ? w : 0;
		// Bounds are in the rotated frame: the strip starts at from and runs along +x for the
		// line's length.
		drawable.setBounds(x - over, below ? y : y - w, x + Math.round((float)Math.hypot(dx, dy)) + over, below ? y + w : y);
		ShadowObject shadow = new ShadowObject();
		shadow.angle = (float)Math.toDegrees(Math.atan2(dy, dx));
		shadow.rotatePoint = from;
		shadow.drawable = drawable;
		return shadow;
	}

	private static Path polygon(Point[] points)
	{
		Path path = new Path();
		for (int i = 0; i < points.length; i++)
		{
			if (i == 0)
			{
				path.moveTo(points[i].getX(), points[i].getY());
			}
			else
			{
				path.lineTo(points[i].getX(), points[i].getY());
			}
		}
		path.close();
		return path;
	}
}
