package com.cyrinix.magazine.embedded;

import android.graphics.Color;

import com.cyrinix.magazine.util.Constants;

import org.w3c.dom.Element;

/**
 * Something placed on a page (images.xml `embedded` element). Its rectangle is kept as fractions
 * of the page's width and height, so it lands in the same place whatever size the page is drawn at.
 */
public class EmbeddedInfo {
	private float __left;
	private float __top;
	private float __width;
	private float __height;

	/**
	 * Makes the embedded thing named by the element's embeddedType (a full class name).
	 * @param  pageWidth   the page image's own width in pixels
	 * @param  pageHeight  the page image's own height in pixels
	 */
	public static EmbeddedInfo create(Element element, int pageWidth, int pageHeight) throws Exception {
		String type = element.getAttribute(Constants.ATTR_EMBEDDEDTYPE).trim();
		// The named class must extend EmbeddedInfo and have a no-argument constructor, or this
		// throws.
		EmbeddedInfo info = (EmbeddedInfo) Class.forName(type).getDeclaredConstructor().newInstance();
		info.load(element, pageWidth, pageHeight);
		return info;
	}

	/**
	 * Reads the element's attributes; subclasses read theirs after these.
	 */
	protected void load(Element element, int pageWidth, int pageHeight) {
		// Example: left 200 on an 800-pixel-wide page gives 0.25. The page sizes must be positive:
		// 0 gives Infinity or NaN.
		__left = floatAttr(element, Constants.ATTR_EMBEDDED_LEFT) / pageWidth;
		__top = floatAttr(element, Constants.ATTR_EMBEDDED_TOP) / pageHeight;
		__width = floatAttr(element, Constants.ATTR_EMBEDDED_WIDTH) / pageWidth;
		__height = floatAttr(element, Constants.ATTR_EMBEDDED_HEIGHT) / pageHeight;
	}

	protected static float floatAttr(Element element, String name) {
		// A missing attribute reads as "", so parseFloat and intAttr's parseInt throw
		// NumberFormatException. boolAttr yields false for anything but "true" in any case.
		return Float.parseFloat(element.getAttribute(name).trim());
	}

	protected static int intAttr(Element element, String name) {
		return Integer.parseInt(element.getAttribute(name).trim());
	}

	protected static boolean boolAttr(Element element, String name) {
		return Boolean.parseBoolean(element.getAttribute(name).trim());
	}

	/** "#RRGGBB"; transparent when the attribute is absent. */
	protected static int colorAttr(Element element, String name) {
		String value = element.getAttribute(name).trim();
		// Any value that is not empty must be a colour Color.parseColor accepts, or it throws
		// IllegalArgumentException.
		return value.equals("") ? Color.TRANSPARENT : Color.parseColor(value);
	}

	/** The element's text: a link target, the text shown, a media path or URL. */
	protected static String value(Element element) {
		return element.getTextContent().trim();
	}

	/** Left edge, as a fraction (0..1) of the page width. */
	public float getLeft() {
		return __left;
	}

	/** Top edge, as a fraction (0..1) of the page height. */
	public float getTop() {
		return __top;
	}

	/** Width, as a fraction (0..1) of the page width. */
	public float getWidth() {
		return __width;
	}

	/** Height, as a fraction (0..1) of the page height. */
	public float getHeight() {
		return __height;
	}
}
