/*
 * Holds a text item read from an embedded element. The base class reads its rectangle first, then
 * load reads the string and its styling attributes, and the getters hand these to whatever draws
 * the text.
 */
package com.cyrinix.magazine.embedded;

import com.cyrinix.magazine.util.Constants;

import org.w3c.dom.Element;

/**
 * Text drawn on the page.
 */
public class TextEmbeddedInfo extends EmbeddedInfo {
	private String __text;
	private boolean __fillBackground;
	private int __backgroundColor;
	private int __fontColor;
	private float __fontSize;
	private String __fontType;
	private boolean __underline;
	private boolean __italic;
	private boolean __bold;

	@Override
	protected void load(Element element, int pageWidth, int pageHeight) {
		super.load(element, pageWidth, pageHeight);
		__text = value(element);
		__fillBackground = boolAttr(element, Constants.ATTR_EMBEDDED_TEXT_FILLBAC);
		// colorAttr gives transparent when the attribute is absent, so an unset background stays
		// invisible even when fillBackground is true.
		__backgroundColor = colorAttr(element, Constants.ATTR_EMBEDDED_TEXT_BACKCOLOA);
		__fontColor = colorAttr(element, Constants.ATTR_EMBEDDED_TEXT_COLOR);
		// The size is divided by the page image's height, as the rectangle is, so it scales with
		// the drawn page. For example, 24 px on a 1200 px page is stored as 0.02.
		__fontSize = floatAttr(element, Constants.ATTR_EMBEDDED_TEXT_FONTSIZE) / pageHeight;
		__fontType = element.getAttribute(Constants.ATTR_EMBEDDED_TEXT_FONTTYPE).trim();
		// Boolean.parseBoolean reads anything other than "true" (any case) as false, and that
		// includes an absent attribute.
		__underline = boolAttr(element, Constants.ATTR_EMBEDDED_TEXT_ISUNDLINE);
		__italic = boolAttr(element, Constants.ATTR_EMBEDDED_TEXT_ISITALIC);
		__bold = boolAttr(element, Constants.ATTR_EMBEDDED_TEXT_ISBOLD);
	}

	public String getText() {
		return __text;
	}

	public boolean isFillBackground() {
		return __fillBackground;
	}

	public int getBackgroundColor() {
		return __backgroundColor;
	}

	public int getFontColor() {
		return __fontColor;
	}

	/** The font size as a fraction of the page height. */
	public float getFontSize() {
		return __fontSize;
	}

	/** A typeface family name, e.g. "sans-serif". */
	public String getFontType() {
		return __fontType;
	}

	public boolean isUnderline() {
		return __underline;
	}

	public boolean isItalic() {
		return __italic;
	}

	public boolean isBold() {
		return __bold;
	}
}
