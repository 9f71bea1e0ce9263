package com.cyrinix.magazine.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

import com.cyrinix.magazine.embedded.AudioEmbeddedInfo;
import com.cyrinix.magazine.embedded.EmbeddedInfo;
import com.cyrinix.magazine.embedded.GifEmbeddedInfo;
import com.cyrinix.magazine.embedded.ImageEmbeddedInfo;
import com.cyrinix.magazine.embedded.LinkEmbeddedInfo;
import com.cyrinix.magazine.embedded.TextEmbeddedInfo;
import com.cyrinix.magazine.embedded.VideoEmbeddedInfo;
import com.cyrinix.magazine.util.Application;
import com.cyrinix.magazine.util.Constants;
import com.cyrinix.magazine.util.Point;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Maps a bitmap (a spread, or one page for the single view) onto a view with a zoom and a pan,
 * draws the embedded things of its pages and tells which of them a view point hits.
 * <p>
 * The zoom is view pixels per bitmap pixel. The pan is kept as moveRatioX/Y: the part of the
 * bitmap's width/height that lies left of/above the view (negative while the bitmap is smaller
 * than the view and so centred). Embedded things are placed by page fractions: in a spread the
 * left page is x in [0, W/2) and the right page [W/2, W); a single page is the whole bitmap.
 */
public class ImagePaint {
	
	/** The largest zoom, in times of the zoom that fits the whole bitmap. */
	private static final float MAX_ZOOM_TIMES = 4.0f;
	/** Taps this close to the view's left/right edge (in parts of its width) flip. */
	private static final float FLIP_EDGE = 1.0f / 8;
	/** A press this close to a corner (in parts of the page width/height) starts a curl. */
	private static final float CORNER_ZONE = 1.0f / 5;
	
	private static final int LINK_RECT_COLOR = 0xffff8000;
	private static final int AUDIO_ICON_BACKGROUND = 0xc0202020;
	private static final int AUDIO_ICON_COLOR = 0xffffffff;
	
	private float __zoom = 1.0f;
	/**
	 * Stays 0 until updateMinZoom or fit runs, and until then setZoom has no upper bound.
	 */
	private float __minZoom = 0.0f;
	private float __moveRatioX = 0.0f;
	private float __moveRatioY = 0.0f;
	/**
	 * Lasts for one draw only: draw clears it and skips clampMove that once.
	 */
	private boolean __topLeft = false;
	/**
	 * Starts true and is set again by fit. Only endInit clears it, and copyFrom leaves it alone.
	 */
	private boolean __init = true;
	private boolean __single = false;
	
	private int __viewWidth;
	private int __viewHeight;
	private int __bitmapWidth;
	private int __bitmapHeight;
	
	private Point __finger = new Point(0, 0);
	private float __distance;
	
	private boolean __leftArea = false;
	/**
	 * These pick the half that the Double* lookups and drawDoubleLinkRect use. With neither set,
	 * the lookups return null.
	 */
	private boolean __rightArea = false;
	
	private ArrayList<AudioPlayer> __audioPlayerL = new ArrayList<AudioPlayer>();
	private ArrayList<AudioPlayer> __audioPlayerR = new ArrayList<AudioPlayer>();
	
	private Paint __bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * Makes the bitmap one page instead of a spread: the "Left" members then work on the
	 * whole bitmap (the single page view).
	 */
	public void setSinglePage(boolean single)
	{
		__single = single;
	}
	
	/**
	 * Draws the bitmap with the current zoom and pan and remembers the sizes for the mapping.
	 */
	public void draw(int viewWidth, int viewHeight, Bitmap bitmap, Canvas canvas)
	{
		// Sizes come first, so that clampMove and the offsets below use this bitmap.
		setSizes(viewWidth, viewHeight, bitmap);
		if (__topLeft)
		{
			__topLeft = false;
		}
		else
		{
			// Skipped right after moveToTopLeft, because clamping would centre a bitmap smaller
			// than the view and move it off the corner.
			clampMove();
		}
		// Example: a 1000 x 700 bitmap at zoom 0.5 with moveRatioX 0.2 gives offsetX -100, so the
		// bitmap spans view x -100 to 400.
		RectF dst = new RectF(offsetX(), offsetY(), offsetX() + __bitmapWidth * __zoom, offsetY() + __bitmapHeight * __zoom);
		canvas.drawBitmap(bitmap, null, dst, __bitmapPaint);
	}
	
	/**
	 * Fits the whole bitmap in the view, centred, at the min zoom, and starts the init state.
	 */
	public void fit(int viewWidth, int viewHeight, Bitmap bitmap)
	{
		updateMinZoom(viewWidth, viewHeight, bitmap);
		// updateMinZoom only raises the zoom, so it is lowered here to make fit show the whole
		// bitmap.
		__zoom = __minZoom;
		__topLeft = false;
		__init = true;
		// At min zoom at least one side fits in the view, so that side gets centred.
		clampMove();
	}
	
	/**
	 * Recomputes the min zoom (the one that fits the whole bitmap) for a new bitmap; the zoom
	 * itself is kept, raised to the min zoom where below it.
	 */
	public void updateMinZoom(int viewWidth, int viewHeight, Bitmap bitmap)
	{
		setSizes(viewWidth, viewHeight, bitmap);
		// Example: a 1280 x 800 view and a 2048 x 1536 bitmap give min(0.625, 0.521) = 0.521, with
		// the height limiting.
		__minZoom = Math.min((float) viewWidth / __bitmapWidth, (float) viewHeight / __bitmapHeight);
		__zoom = Math.max(__zoom, __minZoom);
	}
	
	public boolean isInit()
	{
		return __init;
	}
	
	public void endInit()
	{
		__init = false;
	}
	
	/**
	 * Takes over the zoom, pan, sizes and state of another paint; the init state stays this
	 * paint's own.
	 */
	public void copyFrom(ImagePaint paint)
	{
		__zoom = paint.__zoom;
		__minZoom = paint.__minZoom;
		__moveRatioX = paint.__moveRatioX;
		__moveRatioY = paint.__moveRatioY;
		__topLeft = paint.__topLeft;
		__single = paint.__single;
		__viewWidth = paint.__viewWidth;
		__viewHeight = paint.__viewHeight;
		__bitmapWidth = paint.__bitmapWidth;
		__bitmapHeight = paint.__bitmapHeight;
		// The Point object is shared, not copied.
		__finger = paint.__finger;
		__distance = paint.__distance;
		__leftArea = paint.__leftArea;
		__rightArea = paint.__rightArea;
	}
	
	/**
	 * Puts the bitmap's top-left corner at the view's top-left corner for the next draw (which
	 * then skips the centring, so a bitmap is copied 1:1 into one of its size).
	 */
	public void moveToTopLeft()
	{
		__topLeft = true;
		// Ratios of 0 give offsets of 0.
		__moveRatioX = 0.0f;
		__moveRatioY = 0.0f;
	}
	
	public float getZoom()
	{
		return __zoom;
	}
	
	/**
	 * Sets the zoom, kept within [min zoom, MAX_ZOOM_TIMES x min zoom] (unbounded above while
	 * no bitmap has been fitted); the bitmap point at the view's centre stays there.
	 */
	public void setZoom(float zoom)
	{
		// Example: with a min zoom of 0.5 the zoom stays within [0.5, 2.0].
		float fZoom = Math.max(zoom, __minZoom);
		if (__minZoom > 0)
		{
			fZoom = Math.min(fZoom, __minZoom * MAX_ZOOM_TIMES);
		}
		// While a top-left is pending, the pan stays at 0, 0 and is not re-centred. With no sizes
		// yet there is no pan to keep.
		if (__bitmapWidth > 0 && !__topLeft)
		{
			// This is the bitmap fraction at the view's centre. Example: view 1000, bitmap 2000,
			// zoom 1 and ratio 0.25 give 0.5. At zoom 2 the ratio becomes 0.5 - 1000 / 8000 =
			// 0.375, and bitmap x 1000 stays at view x 500.
			float fCenterX = __moveRatioX + __viewWidth / (2 * __bitmapWidth * __zoom);
			float fCenterY = __moveRatioY + __viewHeight / (2 * __bitmapHeight * __zoom);
			__zoom = fZoom;
			__moveRatioX = fCenterX - __viewWidth / (2 * __bitmapWidth * __zoom);
			__moveRatioY = fCenterY - __viewHeight / (2 * __bitmapHeight * __zoom);
			// Near an edge, the clamp can move the centre point away from the view's centre.
			clampMove();
		}
		else
		{
			__zoom = fZoom;
		}
	}
	
	public void addZoom(float zoom)
	{
		setZoom(__zoom + zoom);
	}
	
	/**
	 * Multiplies the zoom by times, unbounded (for a bitmap drawn at 1/times of its size).
	 */
	public void zoomIncreaseTo(int times)
	{
		// The pan is not changed. zoomReduceTo with the same times undoes this, up to float
		// rounding.
		__zoom = __zoom * times;
	}
	
	/**
	 * Divides the zoom by times, unbounded (back from zoomIncreaseTo).
	 */
	public void zoomReduceTo(int times)
	{
		__zoom = __zoom / times;
	}
	
	/**
	 * @return whether the zoom is the min zoom (within 2%, as a 1/6-size preview's min zoom
	 *         differs from the full bitmap's by its rounded size).
	 */
	public boolean isMinZoom()
	{
		return __zoom <= __minZoom * 1.02f;
	}
	
	public float getMoveRatioX()
	{
		return __moveRatioX;
	}
	
	public float getMoveRatioY()
	{
		return __moveRatioY;
	}
	
	/**
	 * Sets the pan; kept so that a bitmap wider than the view covers it and a narrower one is
	 * centred.
	 */
	public void setMoveRatioX(float ratio)
	{
		// An explicit pan cancels a pending moveToTopLeft.
		__topLeft = false;
		__moveRatioX = clampRatio(ratio, __viewWidth, __bitmapWidth);
	}
	
	public void setMoveRatioY(float ratio)
	{
		__topLeft = false;
		__moveRatioY = clampRatio(ratio, __viewHeight, __bitmapHeight);
	}
	
	public Point getFinger()
	{
		return __finger;
	}
	
	public void setFinger(float x, float y)
	{
		__finger = new Point(x, y);
	}
	
	public float distanceBetween(float x1, float y1, float x2, float y2)
	{
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}
	
	public void setDistance(float x1, float y1, float x2, float y2)
	{
		__distance = distanceBetween(x1, y1, x2, y2);
	}
	
	public void setDistance(float distance)
	{
		__distance = distance;
	}
	
	public float getDistance()
	{
		return __distance;
	}
	
	/**
	 * @return the bitmap x of the view point.
	 */
	public float fLeft(int viewWidth, int viewHeight, float x, float y)
	{
		// Uses the zoom and pan of the last draw or fit, not the arguments. Example: offsetX -100
		// and zoom 0.5 map view x 200 to bitmap x 600.
		return (x - offsetX()) / __zoom;
	}
	
	/**
	 * @return the bitmap y of the view point.
	 */
	public float fTop(int viewWidth, int viewHeight, float x, float y)
	{
		return (y - offsetY()) / __zoom;
	}
	
	/**
	 * @return -1 for a tap near the view's left edge, 1 near its right edge, else 0.
	 */
	public int clickToFlip(float x, float y, int viewWidth, int viewHeight)
	{
		// Only x counts. Example: a 1280-wide view flips back below x 160 and forward above x
		// 1120.
		if (x < viewWidth * FLIP_EDGE)
		{
			return -1;
		}
		if (x > viewWidth * (1 - FLIP_EDGE))
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * @param  x, y           the press in the spread (bitmap pixels times the zoom).
	 * @param  width, height  the spread's size times the zoom.
	 * @return 1 when the press is near one of the spread's four corners, else 0.
	 */
	public int pointDoublePosition(float x, float y, float width, float height)
	{
		// The corner zone is 1/5 of one page, which is half the spread. Example: a 2000 x 1500
		// spread gives zones 200 wide and 300 tall. Points on the spread's border count as inside.
		float fCornerWidth = width / 2 * CORNER_ZONE;
		float fCornerHeight = height * CORNER_ZONE;
		boolean bInside = x >= 0 && x <= width && y >= 0 && y <= height;
		boolean bSide = x < fCornerWidth || x > width - fCornerWidth;
		boolean bEnd = y < fCornerHeight || y > height - fCornerHeight;
		return bInside && bSide && bEnd ? 1 : 0;
	}
	
	public void setLeftArea(boolean left)
	{
		__leftArea = left;
	}
	
	public void setRightArea(boolean right)
	{
		__rightArea = right;
	}
	
	public boolean isInLeftArea(int viewWidth, int viewHeight, float x, float y)
	{
		// The split is at half the bitmap, in bitmap pixels. The middle itself counts as right,
		// and points off the bitmap still count as one side.
		return fLeft(viewWidth, viewHeight, x, y) < __bitmapWidth / 2.0f;
	}
	
	public boolean isInRightArea(int viewWidth, int viewHeight, float x, float y)
	{
		return fLeft(viewWidth, viewHeight, x, y) >= __bitmapWidth / 2.0f;
	}
	
	public boolean isInLeftTextArea(int viewWidth, int viewHeight, float x, float y, int imageIndex)
	{
		// Here imageIndex is the page's own image. The Double* lookups derive it from the spread's
		// first image with areaImage.
		return find(TextEmbeddedInfo.class, imageIndex, false, viewWidth, viewHeight, x, y) != null;
	}
	
	public boolean isInRightTextArea(int viewWidth, int viewHeight, float x, float y, int imageIndex)
	{
		return find(TextEmbeddedInfo.class, imageIndex, true, viewWidth, viewHeight, x, y) != null;
	}
	
	public LinkEmbeddedInfo getLeftLinkValue(int viewWidth, int viewHeight, float x, float y, int imageIndex)
	{
		return find(LinkEmbeddedInfo.class, imageIndex, false, viewWidth, viewHeight, x, y);
	}
	
	public LinkEmbeddedInfo getRightLinkValue(int viewWidth, int viewHeight, float x, float y, int imageIndex)
	{
		return find(LinkEmbeddedInfo.class, imageIndex, true, viewWidth, viewHeight, x, y);
	}
	
	public ImageEmbeddedInfo getLeftImageValue(int viewWidth, int viewHeight, float x, float y, int imageIndex)
	{
		return find(ImageEmbeddedInfo.class, imageIndex, false, viewWidth, viewHeight, x, y);
	}
	
	public ImageEmbeddedInfo getRightImageValue(int viewWidth, int viewHeight, float x, float y, int imageIndex)
	{
		return find(ImageEmbeddedInfo.class, imageIndex, true, viewWidth, viewHeight, x, y);
	}
	
	public AudioEmbeddedInfo getLeftAudioValue(int viewWidth, int viewHeight, float x, float y, int imageIndex)
	{
		return find(AudioEmbeddedInfo.class, imageIndex, false, viewWidth, viewHeight, x, y);
	}
	
	public AudioEmbeddedInfo getRightAudioValue(int viewWidth, int viewHeight, float x, float y, int imageIndex)
	{
		return find(AudioEmbeddedInfo.class, imageIndex, true, viewWidth, viewHeight, x, y);
	}
	
	public VideoEmbeddedInfo getLeftVideoValue(int viewWidth, int viewHeight, float x, float y, int imageIndex)
	{
		return find(VideoEmbeddedInfo.class, imageIndex, false, viewWidth, viewHeight, x, y);
	}
	
	public VideoEmbeddedInfo getRightVideoValue(int viewWidth, int viewHeight, float x, float y, int imageIndex)
	{
		return find(VideoEmbeddedInfo.class, imageIndex, true, viewWidth, viewHeight, x, y);
	}
	
	/**
	 * The link hit on the half of the spread (first image imageIndex) that the area flags name.
	 */
	public LinkEmbeddedInfo getDoubleLinkValue(int viewWidth, int viewHeight, float x, float y, int imageIndex)
	{
		return find(LinkEmbeddedInfo.class, areaImage(imageIndex), __rightArea, viewWidth, viewHeight, x, y);
	}
	
	public ImageEmbeddedInfo getDoubleImageValue(int viewWidth, int viewHeight, float x, float y, int imageIndex)
	{
		return find(ImageEmbeddedInfo.class, areaImage(imageIndex), __rightArea, viewWidth, viewHeight, x, y);
	}
	
	public AudioEmbeddedInfo getDoubleAudioValue(int viewWidth, int viewHeight, float x, float y, int imageIndex)
	{
		return find(AudioEmbeddedInfo.class, areaImage(imageIndex), __rightArea, viewWidth, viewHeight, x, y);
	}
	
	public VideoEmbeddedInfo getDoubleVideoValue(int viewWidth, int viewHeight, float x, float y, int imageIndex)
	{
		return find(VideoEmbeddedInfo.class, areaImage(imageIndex), __rightArea, viewWidth, viewHeight, x, y);
	}
	
	public void drawLeftImage(int width, int height, ImageEmbeddedInfo info, Canvas canvas, boolean isNext)
	{
		drawImage(width, height, info, canvas, false);
	}
	
	public void drawRightImage(int width, int height, ImageEmbeddedInfo info, Canvas canvas, boolean isNext)
	{
		drawImage(width, height, info, canvas, true);
	}
	
	public void drawLeftText(int width, int height, TextEmbeddedInfo info, Canvas canvas, boolean isNext)
	{
		drawText(width, height, info, canvas, false);
	}
	
	public void drawRightText(int width, int height, TextEmbeddedInfo info, Canvas canvas, boolean isNext)
	{
		drawText(width, height, info, canvas, true);
	}
	
	/**
	 * Draws the audio icon; for the shown spread (not isNext) also makes its seek bar, added to
	 * getAudioPlayerL().
	 */
	public void drawLeftAudio(int width, int height, AudioEmbeddedInfo info, Canvas canvas, boolean isNext)
	{
		drawAudio(width, height, info, canvas, false);
		if (!isNext)
		{
			// Each draw of the shown spread adds a player, and initAudioL starts a fresh list for
			// a redraw.
			__audioPlayerL.add(new AudioPlayer(info));
		}
	}
	
	public void drawRightAudio(int width, int height, AudioEmbeddedInfo info, Canvas canvas, boolean isNext)
	{
		drawAudio(width, height, info, canvas, true);
		if (!isNext)
		{
			__audioPlayerR.add(new AudioPlayer(info));
		}
	}
	
	public void drawLeftVideo(int width, int height, VideoEmbeddedInfo info, Canvas canvas, boolean isNext)
	{
		// Videos show only their preview image, fully opaque.
		drawAsset(info.getPreviewImage(), 255, pageRect(width, height, info, false), canvas);
	}
	
	public void drawRightVideo(int width, int height, VideoEmbeddedInfo info, Canvas canvas, boolean isNext)
	{
		drawAsset(info.getPreviewImage(), 255, pageRect(width, height, info, true), canvas);
	}
	
	public void drawLeftGif(int width, int height, GifEmbeddedInfo info, Canvas canvas, Bitmap frame, boolean isNext)
	{
		canvas.drawBitmap(frame, null, pageRect(width, height, info, false), __bitmapPaint);
	}
	
	public void drawRightGif(int width, int height, GifEmbeddedInfo info, Canvas canvas, Bitmap frame, boolean isNext)
	{
		canvas.drawBitmap(frame, null, pageRect(width, height, info, true), __bitmapPaint);
	}
	
	/**
	 * Draws a GIF frame on the view canvas at the GIF's place on the left page.
	 */
	public void drawAnimL(Canvas canvas, int viewWidth, int viewHeight, GifEmbeddedInfo info, Bitmap frame)
	{
		// Placed by the last drawn bitmap's size, then mapped through the current zoom and pan.
		canvas.drawBitmap(frame, null, viewRect(pageRect(__bitmapWidth, __bitmapHeight, info, false)), __bitmapPaint);
	}
	
	public void drawAnimR(Canvas canvas, int viewWidth, int viewHeight, GifEmbeddedInfo info, Bitmap frame)
	{
		canvas.drawBitmap(frame, null, viewRect(pageRect(__bitmapWidth, __bitmapHeight, info, true)), __bitmapPaint);
	}
	
	/**
	 * Draws a GIF frame on a canvas holding the spread (the flip bitmap) at the GIF's place.
	 */
	public void drawFlipAnimL(Canvas canvas, int viewWidth, int viewHeight, GifEmbeddedInfo info, Bitmap frame)
	{
		// The canvas has the spread's size, so its size gives the page rectangles directly and no
		// zoom applies.
		canvas.drawBitmap(frame, null, pageRect(canvas.getWidth(), canvas.getHeight(), info, false), __bitmapPaint);
	}
	
	public void drawFlipAnimR(Canvas canvas, int viewWidth, int viewHeight, GifEmbeddedInfo info, Bitmap frame)
	{
		canvas.drawBitmap(frame, null, pageRect(canvas.getWidth(), canvas.getHeight(), info, true), __bitmapPaint);
	}
	
	/**
	 * Outlines a pressed link on the view, on the half the area flags name.
	 */
	public void drawDoubleLinkRect(int viewWidth, int viewHeight, LinkEmbeddedInfo info, Canvas canvas)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(LINK_RECT_COLOR);
		canvas.drawRect(viewRect(pageRect(__bitmapWidth, __bitmapHeight, info, __rightArea)), paint);
	}
	
	public void initAudioL()
	{
		// Makes a new list rather than calling clear(), so a list taken earlier from
		// getAudioPlayerL keeps its players.
		__audioPlayerL = new ArrayList<AudioPlayer>();
	}
	
	public void initAudioR()
	{
		__audioPlayerR = new ArrayList<AudioPlayer>();
	}
	
	public ArrayList<AudioPlayer> getAudioPlayerL()
	{
		return __audioPlayerL;
	}
	
	public ArrayList<AudioPlayer> getAudioPlayerR()
	{
		return __audioPlayerR;
	}
	
	/**
	 * Places the seek bar of an audio on the left page just under the audio's area, in view
	 * pixels of the current zoom and pan.
	 */
	public void setLeftAudio(int viewWidth, int viewHeight, AudioPlayer player, int audioId)
	{
		placeSeek(player, false);
	}
	
	public void setRightAudio(int viewWidth, int viewHeight, AudioPlayer player, int audioId)
	{
		placeSeek(player, true);
	}
	
	/**
	 * Draws the loading image centred in the context's area.
	 */
	public void paintLoading(PaintContext context, Bitmap loadImage)
	{
		float x = context.getLeft() + (context.getWidth() - loadImage.getWidth()) / 2.0f;
		// Centred horizontally from context.getLeft(), and vertically from the canvas top.
		float y = (context.getHeight() - loadImage.getHeight()) / 2.0f;
		context.getCanvas().drawBitmap(loadImage, x, y, __bitmapPaint);
	}
	
	private void setSizes(int viewWidth, int viewHeight, Bitmap bitmap)
	{
		__viewWidth = viewWidth;
		__viewHeight = viewHeight;
		__bitmapWidth = bitmap.getWidth();
		__bitmapHeight = bitmap.getHeight();
	}
	
	private float offsetX()
	{
		// A negative ratio, as for a centred smaller bitmap, gives a positive offset.
		return -__moveRatioX * __bitmapWidth * __zoom;
	}
	
	private float offsetY()
	{
		return -__moveRatioY * __bitmapHeight * __zoom;
	}
	
	/**
	 * @return the ratio kept so the bitmap covers the view where larger, centred where smaller.
	 */
	private float clampRatio(float ratio, int view, int bitmap)
	{
		// With no size yet, the ratio passes through unchanged.
		if (bitmap <= 0)
		{
			return ratio;
		}
		float fSize = bitmap * __zoom;
		if (fSize <= view)
		{
			// Centres the bitmap. Example: a 1280 view and a 1000 bitmap at zoom 1 give -0.14, an
			// offset of 140 = (1280 - 1000) / 2.
			return -(view - fSize) / (2 * fSize);
		}
		// Example: a 1000 view and a 2500 scaled bitmap keep the ratio in [0, 0.6]. At 0.6 the
		// bitmap's right edge sits on the view's right edge.
		return Math.max(0.0f, Math.min(ratio, 1.0f - view / fSize));
	}
	
	private void clampMove()
	{
		__moveRatioX = clampRatio(__moveRatioX, __viewWidth, __bitmapWidth);
		__moveRatioY = clampRatio(__moveRatioY, __viewHeight, __bitmapHeight);
	}
	
	/**
	 * @return the rectangle of an embedded thing in a bitmap of width x height: on its left or
	 *         right page for a spread, on the whole bitmap for a single page.
	 */
	private RectF pageRect(float width, float height, EmbeddedInfo info, boolean right)
	{
		// For a single page fLeft is 0 either way, so right is ignored. Example: a 2000 x 1500
		// spread with left 0.1, width 0.2, top 0.5 and height 0.1 on the right page gives x 1100
		// to 1300 and y 750 to 900.
		float fPageWidth = __single ? width : width / 2;
		float fLeft = right ? width - fPageWidth : 0;
		return new RectF(
				fLeft + info.getLeft() * fPageWidth,
				info.getTop() * height,
				fLeft + (info.getLeft() + info.getWidth()) * fPageWidth,
				(info.getTop() + info.getHeight()) * height);
	}
	
	/**
	 * @return a rectangle in bitmap pixels mapped to view pixels.
	 */
	private RectF viewRect(RectF rect)
	{
		return new RectF(
				offsetX() + rect.left * __zoom,
				offsetY() + rect.top * __zoom,
				offsetX() + rect.right * __zoom,
				offsetY() + rect.bottom * __zoom);
	}
	
	/**
	 * @return the image on the spread's left half (-1 for none); imageIndex is its first image.
	 */
	private int leftImage(int imageIndex)
	{
		// Image 0 stands alone, and a spread with first image i holds i and i + 1. Left to right
		// with 5 images: first 0 gives left -1 and right 0, first 1 gives 1 and 2, and first 4
		// gives 4 and -1. Right to left swaps the halves.
		int iLast = ImageResource.Instance().imageCount() - 1;
		if (Application.getTextDirection() == 1)
		{
			if (imageIndex == iLast)
			{
				return -1;
			}
			return imageIndex == 0 ? 0 : imageIndex + 1;
		}
		return imageIndex == 0 ? -1 : imageIndex;
	}
	
	/**
	 * @return the image on the spread's right half (-1 for none).
	 */
	private int rightImage(int imageIndex)
	{
		int iLast = ImageResource.Instance().imageCount() - 1;
		if (Application.getTextDirection() == 1)
		{
			return imageIndex == 0 ? -1 : imageIndex;
		}
		if (imageIndex == iLast)
		{
			return -1;
		}
		return imageIndex == 0 ? 0 : imageIndex + 1;
	}
	
	private int areaImage(int imageIndex)
	{
		if (__leftArea)
		{
			return leftImage(imageIndex);
		}
		if (__rightArea)
		{
			return rightImage(imageIndex);
		}
		return -1;
	}
	
	/**
	 * @return the topmost embedded thing of the type on the page of image imageIndex (on the
	 *         right or left half of the drawn bitmap) under the view point, or null.
	 */
	private <T extends EmbeddedInfo> T find(Class<T> type, int imageIndex, boolean right, int viewWidth, int viewHeight, float x, float y)
	{
		if (imageIndex < 0)
		{
			return null;
		}
		float fX = fLeft(viewWidth, viewHeight, x, y);
		float fY = fTop(viewWidth, viewHeight, x, y);
		// imageIndex must be below the image count.
		ArrayList<EmbeddedInfo> embeddeds = ImageResource.Instance().__images.get(imageIndex).getEmbedded();
		// Scanned from the end, so among overlapping matches the last listed wins.
		for (int i = embeddeds.size() - 1; i >= 0; i--)
		{
			EmbeddedInfo embedded = embeddeds.get(i);
			// The hit test is in bitmap pixels against the last drawn bitmap. RectF.contains
			// includes the left and top edges but not the right and bottom.
			if (type.isInstance(embedded) && pageRect(__bitmapWidth, __bitmapHeight, embedded, right).contains(fX, fY))
			{
				return type.cast(embedded);
			}
		}
		return null;
	}
	
	private void drawImage(int width, int height, ImageEmbeddedInfo info, Canvas canvas, boolean right)
	{
		drawAsset(info.getImageSource(), info.getAlpha(), pageRect(width, height, info, right), canvas);
	}
	
	/**
	 * Decodes an asset image (sampled down to the embedded images' budget,
	 * Constants.MAX_IMAGE_BITMAP_BYTE) and draws it with the alpha into the rectangle.
	 */
	private void drawAsset(String path, int alpha, RectF rect, Canvas canvas)
	{
		try
		{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Reads bounds only first, so no pixels are allocated. The stream is opened again
			// because this read consumed it.
			opts.inJustDecodeBounds = true;
			InputStream is = Application.LoadAssetFile(path);
			BitmapFactory.decodeStream(is, null, opts);
			is.close();
			// The budget is in bytes and ARGB_8888 uses 4 bytes per pixel, hence the pixel bound.
			opts.inSampleSize = Application.computeSampleSize(opts, -1, Constants.MAX_IMAGE_BITMAP_BYTE / 4);
			opts.inJustDecodeBounds = false;
			is = Application.LoadAssetFile(path);
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
			is.close();
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
			paint.setAlpha(alpha);
			canvas.drawBitmap(bitmap, null, rect, paint);
			// The bitmap serves this one draw only, so recycling frees its pixels at once.
			bitmap.recycle();
		}
		catch (IOException e)
		{
			// A missing asset is logged and that thing is left undrawn, while the rest still
			// draws.
			Log.e("ImagePaint", "cannot read " + path, e);
		}
	}
	
	/**
	 * Draws text in its style into its rectangle, wrapped at the rectangle's width.
	 */
	private void drawText(int width, int height, TextEmbeddedInfo info, Canvas canvas, boolean right)
	{
		RectF rect = pageRect(width, height, info, right);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (info.isFillBackground())
		{
			paint.setColor(info.getBackgroundColor());
			canvas.drawRect(rect, paint);
		}
		int iStyle = (info.isBold() ? Typeface.BOLD : 0) | (info.isItalic() ? Typeface.ITALIC : 0);
		paint.setTypeface(Typeface.create(info.getFontType(), iStyle));
		// The font size is a fraction of the bitmap height: 0.03 at 1500 px is 45 px.
		paint.setTextSize(info.getFontSize() * height);
		paint.setColor(info.getFontColor());
		paint.setUnderlineText(info.isUnderline());
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// ascent is negative, so the first line's top meets the rectangle's top. Lines step by
		// descent - ascent, without leading.
		float fBaseline = rect.top - metrics.ascent;
		canvas.save();
		// Lines past the bottom and words wider than the rectangle are cut off here.
		canvas.clipRect(rect);
		for (String line : wrap(info.getText(), paint, rect.width()))
		{
			canvas.drawText(line, rect.left, fBaseline, paint);
			fBaseline += metrics.descent - metrics.ascent;
		}
		canvas.restore();
	}
	
	/**
	 * @return the text's lines: its own line breaks, and words moved on where a line would be
	 *         wider than width.
	 */
	private static ArrayList<String> wrap(String text, Paint paint, float width)
	{
		ArrayList<String> lines = new ArrayList<String>();
		for (String paragraph : text.split("\n"))
		{
			String line = "";
			// Runs of white space collapse to one space. An empty paragraph stays as an empty
			// line, and a carriage return left by CRLF line ends is trimmed.
			for (String word : paragraph.trim().split("\\s+"))
			{
				String candidate = line.length() == 0 ? word : line + " " + word;
				// A word wider than width is never split; it takes a line of its own.
				if (line.length() > 0 && paint.measureText(candidate) > width)
				{
					lines.add(line);
					line = word;
				}
				else
				{
					line = candidate;
				}
			}
			lines.add(line);
		}
		return lines;
	}
	
	/**
	 * Draws the audio icon: a dark rounded box with a white "play" triangle.
	 */
	private void drawAudio(int width, int height, AudioEmbeddedInfo info, Canvas canvas, boolean right)
	{
		RectF rect = pageRect(width, height, info, right);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The radius is 1/8 of the shorter side, and the triangle spans half of that side.
		float fRadius = Math.min(rect.width(), rect.height()) / 8;
		paint.setColor(AUDIO_ICON_BACKGROUND);
		canvas.drawRoundRect(rect, fRadius, fRadius, paint);
		float fSize = Math.min(rect.width(), rect.height()) / 2;
		Path triangle = new Path();
		triangle.moveTo(rect.centerX() - fSize / 3, rect.centerY() - fSize / 2);
		// The tip at +2/3 and the base at -1/3 put the triangle's centroid on the box's centre.
		triangle.lineTo(rect.centerX() + fSize * 2 / 3, rect.centerY());
		triangle.lineTo(rect.centerX() - fSize / 3, rect.centerY() + fSize / 2);
		triangle.close();
		paint.setColor(AUDIO_ICON_COLOR);
		canvas.drawPath(triangle, paint);
	}
	
	/**
	 * Sets the seek bar's rectangle: the audio area's width, a bar of 1/8 of its height (at
	 * least 6 px) just under it.
	 */
	private void placeSeek(AudioPlayer player, boolean right)
	{
		RectF rect = viewRect(pageRect(__bitmapWidth, __bitmapHeight, player.getInfo(), right));
		// Example: a 200 x 80 view px area gives a bar 10 px tall, 2 px below it. A 40 px tall
		// area gives 5, which is raised to 6.
		float fHeight = Math.max(6, rect.height() / 8);
		player.setRect(rect.left, rect.bottom + 2, rect.right, rect.bottom + 2 + fHeight);
	}
}
