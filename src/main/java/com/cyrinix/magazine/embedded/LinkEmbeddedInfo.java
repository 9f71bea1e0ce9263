package com.cyrinix.magazine.embedded;

import com.cyrinix.magazine.util.Constants;

import org.w3c.dom.Element;

/**
 * A tap area leading to a page (linkType 0, value = image index, "-1" = broken) or a URL (1).
 */
public class LinkEmbeddedInfo extends EmbeddedInfo {
	private int __linkType;
	private String __linkValue;

	@Override
	protected void load(Element element, int pageWidth, int pageHeight) {
		super.load(element, pageWidth, pageHeight);
		__linkType = intAttr(element, Constants.ATTR_EMBEDDED_LINK_TYPE);
		// The target as text: an image index for type 0, a URL for type 1.
		__linkValue = value(element);
	}

	public int getLinkType() {
		return __linkType;
	}

	public String getLinkValue() {
		return __linkValue;
	}
}
