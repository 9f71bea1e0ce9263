package com.cyrinix.magazine.embedded;

import com.cyrinix.magazine.util.Constants;

import org.w3c.dom.Element;

/**
 * A video shown as its preview image; tapping it starts the video.
 */
public class VideoEmbeddedInfo extends EmbeddedInfo {
	private int __videoType;
	private String __videoValue;
	private String __previewImage;

	@Override
	protected void load(Element element, int pageWidth, int pageHeight) {
		super.load(element, pageWidth, pageHeight);
		// Uses the same attribute as the audio's resource type.
		__videoType = intAttr(element, Constants.ATTR_EMBEDDED_RESOURCE_TYPE);
		__videoValue = value(element);
		// A missing preview attribute gives "", not null.
		__previewImage = element.getAttribute(Constants.ATTR_EMBEDDED_PREVIEW_IMAGE).trim();
	}

	/** 0 = a file under Constants.PATH_SD_CARD, otherwise a URL. */
	public int getVideoType() {
		return __videoType;
	}

	public String getVideoValue() {
		return __videoValue;
	}

	public String getPreviewImage() {
		return __previewImage;
	}
}
