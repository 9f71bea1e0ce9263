package com.cyrinix.magazine.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.cyrinix.magazine.embedded.AudioEmbeddedInfo;
import com.cyrinix.magazine.embedded.EmbeddedInfo;
import com.cyrinix.magazine.main.R;
import com.cyrinix.magazine.util.Application;
import com.cyrinix.magazine.util.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The magazine (images.xml): its settings, its pages, the spread rules of the double view, the
 * page bitmaps, bookmarks and search text. A singleton, read on the first Instance().
 *
 * Spreads: image 0 stands alone, then the images go in pairs (1,2), (3,4) ...; with an even image
 * count the last image stands alone too. A spread's index is its "page index".
 */
public class ImageResource {
	/**
	 * Created by the first Instance(), whose constructor reads images.xml and reads the size of
	 * every page image.
	 */
	private static ImageResource __instance = null;

	/** Bitmaps are decoded as RGB_565: two bytes a pixel. */
	private static final int BYTES_PER_PIXEL = 2;
	/** The half of a spread that has no page. */
	private static final int BLANK_PAGE_COLOR = 0xfff0f0f0;
	private static final int MIDDLE_LINE_COLOR = 0xff606060;

	public ArrayList<ImageInfo> __images = new ArrayList<ImageInfo>();
	public ArrayList<HashMap<String, String>> __bookmarkInfos = new ArrayList<HashMap<String, String>>();
	public ArrayList<HashMap<String, String>> __searchInfos = new ArrayList<HashMap<String, String>>();
	/** true for the images that have a bookmark. */
	public boolean[] hideBookmarkBtn = new boolean[0];

	private HashMap<String, String> __configs = new HashMap<String, String>();
	private boolean __ready = false;
	private boolean __searchLoaded = false;
	/** The page-edge shadow strip (R.drawable.left_thick), loaded by init(). */
	private Bitmap __shadow = null;
	private double __leftBorder;
	private double __rightBorder;

	private ImageResource() {
		loadFromFile();
	}

	public static ImageResource Instance() {
		if (__instance == null) {
			__instance = new ImageResource();
		}
		return __instance;
	}

	/**
	 * Reads images.xml: the `configs/property` settings and the `pages/page` list. A file that is
	 * missing or malformed is logged and leaves what was read so far.
	 */
	private void loadFromFile() {
		try {
			Element root = loadXml(Constants.IMAGE_RESOURCE);
			NodeList properties = root.getElementsByTagName(Constants.NODE_PROPERTY);
			for (int i = 0; i < properties.getLength(); i++) {
				Element property = (Element) properties.item(i);
				__configs.put(property.getAttribute(Constants.ATTR_KEY), property.getAttribute(Constants.ATTR_VALUE));
			}
			NodeList pages = root.getElementsByTagName(Constants.NODE_PAGE);
			for (int i = 0; i < pages.getLength(); i++) {
				__images.add(loadPage((Element) pages.item(i)));
			}
		} catch (Exception e) {
			// A failure keeps the settings and pages read before it, so the magazine can open with
			// fewer pages.
			Log.e(null, "cannot read " + Constants.IMAGE_RESOURCE, e);
		}
		// Sized only after loading, so it has one slot per image even when reading failed;
		// loadBookmark indexes into it.
		hideBookmarkBtn = new boolean[__images.size()];
	}

	private Element loadXml(String asset) throws Exception {
		InputStream is = Application.LoadAssetFile(asset);
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
		is.close();
		return root;
	}

	/**
	 * One page, with its image's size read by a bounds-only decode. A page image that cannot be
	 * read is logged; one that is missing or not an image is later shown as a blank page of half
	 * the screen.
	 */
	private ImageInfo loadPage(Element page) throws Exception {
		String source = page.getAttribute(Constants.ATTR_IMAGE_SOURCE).trim();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Only outWidth and outHeight are filled; no pixels are decoded.
		opts.inJustDecodeBounds = true;
		try {
			InputStream is = Application.LoadAssetFile(source);
			BitmapFactory.decodeStream(is, null, opts);
			is.close();
		} catch (IOException e) {
			Log.e(null, "cannot read page image " + source, e);
		}
		int width = opts.outWidth;
		int height = opts.outHeight;
		// An image that could not be decoded leaves no positive size, so it gets one half of the
		// screen, the size of one page of a spread.
		if (width <= 0 || height <= 0) {
			width = Application.viewWidth / 2;
			height = Application.viewHeight;
		}
		ImageInfo info = new ImageInfo(source, page.getAttribute(Constants.ATTR_IMAGE_AUDIO).trim(), width, height);
		NodeList embeddeds = page.getElementsByTagName(Constants.NODE_EMBEDDED);
		// Audio IDs count from 0 in document order within a page; the single view uses them to
		// index its players and seek bars.
		int audioCount = 0;
		for (int i = 0; i < embeddeds.getLength(); i++) {
			EmbeddedInfo embedded = EmbeddedInfo.create((Element) embeddeds.item(i), width, height);
			if (embedded instanceof AudioEmbeddedInfo) {
				((AudioEmbeddedInfo) embedded).setAudioID(audioCount++);
			}
			info.getEmbedded().add(embedded);
		}
		return info;
	}

	/**
	 * An images.xml setting, null when absent.
	 */
	public String getConfig(String key) {
		return __configs.get(key);
	}

	public int imageCount() {
		return __images.size();
	}

	/** The number of spreads: 12 images give 7, 8 give 5, 7 give 4. */
	public int pageCount() {
		int count = imageCount();
		// No images give no spreads.
		return count == 0 ? 0 : count / 2 + 1;
	}

	/** The first image of a spread. */
	public int imageIndex(int pageIndex) {
		// Spread 3 starts at image 5; spread 0 holds image 0 alone.
		return pageIndex == 0 ? 0 : 2 * pageIndex - 1;
	}

	/** The spread holding an image. */
	public int pageIndex(int imageIndex) {
		// Images 5 and 6 both give spread 3; image 0 gives 0.
		return (imageIndex + 1) / 2;
	}

	public boolean isDoubleEffective(int pageIndex) {
		return pageIndex >= 0 && pageIndex < pageCount();
	}

	public boolean isSingleEffective(int imageIndex) {
		return imageIndex >= 0 && imageIndex < imageCount();
	}

	public boolean canDoubleShow(int pageIndex) {
		return isDoubleEffective(pageIndex);
	}

	/**
	 * The image-index step from a spread's first image to the first image of the spread next to
	 * it in the given direction (+1 or -1).
	 */
	public int pageStep(int imageIndex, int direction) {
		// From image 3 (spread 2) forward: spread 3 starts at image 5, so the step is 2. From
		// image 0 backward: imageIndex(-1) is -3, so the step is -3, which canFlip rejects.
		return imageIndex(pageIndex(imageIndex) + direction) - imageIndex;
	}

	public boolean canFlip(int imageIndex, int pageStep) {
		return isSingleEffective(imageIndex + pageStep);
	}

	/** The image-index difference between two spreads. */
	public int autoFlipStep(int nextPageIndex, int currentPageIndex) {
		// From spread 1 to spread 3: 5 - 1 = 4 images.
		return imageIndex(nextPageIndex) - imageIndex(currentPageIndex);
	}

	public boolean canAutoFlip(int pageIndex, int step) {
		return isDoubleEffective(pageIndex + step);
	}

	/**
	 * Loads what drawing needs (the page-edge shadow), then marks the pages ready.
	 */
	public void init() {
		// drawLeftShadow and drawRightShadow need this first, as __shadow is null till then.
		if (__shadow == null) {
			__shadow = BitmapFactory.decodeResource(Application.context.getResources(), R.drawable.left_thick);
		}
		__ready = true;
	}

	public boolean isReady() {
		return __ready;
	}

	/** The page music (an asset path), "" when none or out of range. */
	public String getAudioName(int imageIndex) {
		if (!isSingleEffective(imageIndex)) {
			return "";
		}
		return __images.get(imageIndex).getImageAudio();
	}

	/** A page alone (single view, wallpaper), within Constants.MAX_BITMAP_BYTE. */
	public Bitmap getImage(int imageIndex) {
		return decodePage(imageIndex, Constants.MAX_BITMAP_BYTE / BYTES_PER_PIXEL);
	}

	/** A page of a spread, within half of Constants.MAX_DOUBLE_BITMAP_BYTE. */
	public Bitmap getDoubleImage(int imageIndex) {
		// Each page gets half the budget, because two pages fill one spread.
		return decodePage(imageIndex, Constants.MAX_DOUBLE_BITMAP_BYTE / 2 / BYTES_PER_PIXEL);
	}

	/** The lone page on the right half of a width x height spread. */
	public Bitmap getFirstImage(int imageIndex, int width, int height) {
		return spread(null, getDoubleImage(imageIndex), width, height);
	}

	/** The lone page on the left half of a width x height spread. */
	public Bitmap getLastImage(int imageIndex, int width, int height) {
		return spread(getDoubleImage(imageIndex), null, width, height);
	}

	public Bitmap getImage(int leftIndex, int rightIndex, int width, int height) {
		return spread(getDoubleImage(leftIndex), getDoubleImage(rightIndex), width, height);
	}

	/**
	 * Whether decoding the page in full is heavy (its pixels at two bytes exceed
	 * Constants.MAX_DOUBLE_BITMAP_BYTE), so a fuzzy copy is shown first.
	 */
	public boolean needLoadFuzzy(int imageIndex) {
		ImageInfo info = __images.get(imageIndex);
		// The long product keeps large sizes from overflowing an int. For example, 2000 x 3000
		// gives 12,000,000 bytes.
		return (long) info.getWidth() * info.getHeight() * BYTES_PER_PIXEL > Constants.MAX_DOUBLE_BITMAP_BYTE;
	}

	/**
	 * getDoubleImage at 1/Constants.CLEAR_FUZZY_SCALE of its size (the widget zooms it by that
	 * much), decoded at a coarser sample to be quick.
	 */
	public Bitmap loadDoubleFuzzy(int imageIndex) {
		int maxNumOfPixels = Constants.MAX_DOUBLE_BITMAP_BYTE / 2 / BYTES_PER_PIXEL;
		ImageInfo info = __images.get(imageIndex);
		// The clear sample times the scale. For example, a sample of 2 and a scale of 2 give 4, so
		// a 2000 x 3000 page comes out 500 x 750.
		int sample = sampleSize(info, maxNumOfPixels) * Constants.CLEAR_FUZZY_SCALE;
		// With the pixel budget cut by the square of the scale, the decode sample is coarser
		// still, and the smooth scale below sets the exact size.
		Bitmap coarse = decodePage(imageIndex, maxNumOfPixels / Constants.CLEAR_FUZZY_SCALE / Constants.CLEAR_FUZZY_SCALE);
		Bitmap fuzzy = Bitmap.createScaledBitmap(coarse, Math.max(1, info.getWidth() / sample),
				Math.max(1, info.getHeight() / sample), true);
		// createScaledBitmap may hand back its source when the size already matches; recycling it
		// then would free the result.
		if (fuzzy != coarse) {
			coarse.recycle();
		}
		return fuzzy;
	}

	public Bitmap loadFirstFuzzy(int imageIndex, int width, int height) {
		return spread(null, loadDoubleFuzzy(imageIndex), width, height);
	}

	public Bitmap loadLastFuzzy(int imageIndex, int width, int height) {
		return spread(loadDoubleFuzzy(imageIndex), null, width, height);
	}

	public Bitmap loadImageFuzzy(int leftIndex, int rightIndex, int width, int height) {
		return spread(loadDoubleFuzzy(leftIndex), loadDoubleFuzzy(rightIndex), width, height);
	}

	/**
	 * A small picture of one page (rightIndex -1) or of two pages side by side, height px tall.
	 */
	Bitmap getThumbnail(int leftIndex, int rightIndex, int height) {
		Bitmap left = decodeThumbnail(leftIndex, height);
		if (rightIndex == -1) {
			return left;
		}
		// Both halves are as wide as the left thumbnail, so the right page is stretched to that
		// width.
		return spread(left, decodeThumbnail(rightIndex, height), 2 * left.getWidth(), height);
	}

	private Bitmap decodeThumbnail(int imageIndex, int height) {
		ImageInfo info = __images.get(imageIndex);
		// For example, a 600 x 800 page at height 100 gives width 75; the minimum of 1 covers very
		// narrow pages.
		int width = Math.max(1, height * info.getWidth() / info.getHeight());
		// a decode of about twice the size each way, then scaled down smoothly
		Bitmap page = decodePage(imageIndex, 4 * width * height);
		Bitmap thumbnail = Bitmap.createScaledBitmap(page, width, height, true);
		if (thumbnail != page) {
			page.recycle();
		}
		return thumbnail;
	}

	/**
	 * Decodes a page image with the power-of-two sample that keeps it within maxNumOfPixels. A
	 * page image that cannot be read gives a blank page.
	 */
	private Bitmap decodePage(int imageIndex, int maxNumOfPixels) {
		ImageInfo info = __images.get(imageIndex);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The sample comes from the stored size, so no second bounds decode is needed.
		opts.inSampleSize = sampleSize(info, maxNumOfPixels);
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = null;
		try {
			InputStream is = Application.LoadAssetFile(info.getImageSource());
			bitmap = BitmapFactory.decodeStream(is, null, opts);
			is.close();
		} catch (IOException e) {
			Log.e(null, "cannot read page image " + info.getImageSource(), e);
		}
		if (bitmap == null) {
			// The blank page has the size the decode would have given, so callers scale it the
			// same way.
			bitmap = Bitmap.createBitmap(info.getWidth() / opts.inSampleSize, info.getHeight() / opts.inSampleSize,
					Bitmap.Config.RGB_565);
			// The blank is filled with the empty-half color, not left black.
			bitmap.eraseColor(BLANK_PAGE_COLOR);
		}
		return bitmap;
	}

	private static int sampleSize(ImageInfo info, int maxNumOfPixels) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Only the out sizes are filled by hand, so computeSampleSize works without touching the
		// file.
		opts.outWidth = info.getWidth();
		opts.outHeight = info.getHeight();
		return Application.computeSampleSize(opts, -1, maxNumOfPixels);
	}

	/**
	 * A width x height spread: left page on [0, width/2), right page on [width/2, width), each
	 * scaled to its half; a null page leaves its half blank. The pages are recycled.
	 */
	private Bitmap spread(Bitmap left, Bitmap right, int width, int height) {
		// RGB_565 matches BYTES_PER_PIXEL, which the byte budgets assume.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(BLANK_PAGE_COLOR);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		if (left != null) {
			// With a null source rectangle the whole page is stretched to its half; the page's
			// aspect is not kept.
			canvas.drawBitmap(left, null, new Rect(0, 0, width / 2, height), paint);
			// The pages are recycled here, so callers must not use them afterwards.
			left.recycle();
		}
		if (right != null) {
			canvas.drawBitmap(right, null, new Rect(width / 2, 0, width, height), paint);
			right.recycle();
		}
		return bitmap;
	}

	/** The page-edge shadow down the spread's left outer edge. */
	public void drawLeftShadow(Canvas canvas, int width, int height) {
		// The strip keeps its own width from x 0 and is stretched only to the full height.
		canvas.drawBitmap(__shadow, null, new Rect(0, 0, __shadow.getWidth(), height), null);
	}

	/** The page-edge shadow down the spread's right outer edge (the left one mirrored). */
	public void drawRightShadow(Canvas canvas, int width, int height) {
		canvas.save();
		// This mirrors about the vertical centre line, so the strip drawn at x 0 lands at the
		// right edge.
		canvas.scale(-1, 1, width / 2f, 0);
		drawLeftShadow(canvas, width, height);
		canvas.restore();
	}

	/** A thin line down the spine. */
	public void drawMiddleLine(Canvas canvas, int width, int height) {
		Paint paint = new Paint();
		paint.setColor(MIDDLE_LINE_COLOR);
		paint.setStrokeWidth(2);
		canvas.drawLine(width / 2f, 0, width / 2f, height, paint);
	}

	/** The widget sets the image width over the shadow width; autoFlip keeps the finger that far in. */
	public void setLeftBorder(int border) {
		__leftBorder = border;
	}

	public void setRightBorder(int border) {
		__rightBorder = border;
	}

	public double getLeftBorder() {
		return __leftBorder;
	}

	/**
	 * Reads search.xml into __searchInfos: one map per page (image index and text).
	 */
	public void loadSearchText() {
		try {
			NodeList pages = loadXml(Constants.SEARCH_TEXT_FILE).getElementsByTagName(Constants.NODE_PAGE);
			ArrayList<HashMap<String, String>> infos = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < pages.getLength(); i++) {
				Element page = (Element) pages.item(i);
				HashMap<String, String> info = new HashMap<String, String>();
				info.put(Constants.SEARCH_PAGE_KEY, page.getAttribute(Constants.ATTR_IMAGE_INDEX).trim());
				info.put(Constants.SEARCH_TEXT_KEY, page.getTextContent().trim());
				infos.add(info);
			}
			// The list is replaced only after a full parse; a failure keeps the previous list, and
			// the loaded flag stays as it was.
			__searchInfos = infos;
			__searchLoaded = true;
		} catch (Exception e) {
			Log.e(null, "cannot read " + Constants.SEARCH_TEXT_FILE, e);
		}
	}

	public boolean hasLoadSearch() {
		return __searchLoaded;
	}

	/**
	 * Reloads the bookmarks from the database and marks their images in hideBookmarkBtn.
	 */
	public void loadBookmark() {
		__bookmarkInfos = Application.mainActivity.__bookdb.list();
		// Every bookmark's page key must be a decimal image index below imageCount(), or the parse
		// or the array store throws.
		Arrays.fill(hideBookmarkBtn, false);
		for (HashMap<String, String> info : __bookmarkInfos) {
			hideBookmarkBtn[Integer.parseInt(info.get(Constants.BOOKMARK_PAGE_KEY))] = true;
		}
	}

	public void addBookDB(String title, String text, int imageIndex) {
		Application.mainActivity.__bookdb.add(title, text, imageIndex);
		// The reload marks the new bookmark's image in hideBookmarkBtn.
		loadBookmark();
	}
}
