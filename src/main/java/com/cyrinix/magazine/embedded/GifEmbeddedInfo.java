package com.cyrinix.magazine.embedded;

import org.w3c.dom.Element;

/**
 * An animated GIF (asset) played on the page.
 */
public class GifEmbeddedInfo extends EmbeddedInfo {
	private String __gifValue;

	@Override
	protected void load(Element element, int pageWidth, int pageHeight) {
		super.load(element, pageWidth, pageHeight);
		// The element's trimmed text is the GIF's path.
		__gifValue = value(element);
	}

	public String getGifValue() {
		return __gifValue;
	}
}
