package com.cyrinix.magazine.embedded;

import com.cyrinix.magazine.util.Constants;

import org.w3c.dom.Element;

/**
 * A picture (asset) on the page; tapping it follows its link as LinkEmbeddedInfo does.
 */
public class ImageEmbeddedInfo extends EmbeddedInfo {
	private int __linkType;
	private String __linkValue;
	private String __imageSource;
	private int __alpha;

	@Override
	protected void load(Element element, int pageWidth, int pageHeight) {
		super.load(element, pageWidth, pageHeight);
		__linkType = intAttr(element, Constants.ATTR_EMBEDDED_LINK_TYPE);
		__linkValue = value(element);
		// A missing attribute gives "", not null.
		__imageSource = element.getAttribute(Constants.ATTR_EMBEDDED_IMAGE_RESOURCE).trim();
		// transparency is a percentage, 0 = opaque
		__alpha = Math.round(255 * (100 - floatAttr(element, Constants.ATTR_EMBEDDED_ALPHA)) / 100);
	}

	public int getLinkType() {
		return __linkType;
	}

	public String getLinkValue() {
		return __linkValue;
	}

	public String getImageSource() {
		return __imageSource;
	}

	/** 0..255, 255 = opaque. */
	public int getAlpha() {
		return __alpha;
	}
}
