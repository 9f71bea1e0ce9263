package com.cyrinix.magazine.embedded;

import com.cyrinix.magazine.util.Constants;

import org.w3c.dom.Element;

/**
 * A sound clip the reader plays when its area is tapped.
 */
public class AudioEmbeddedInfo extends EmbeddedInfo {
	/**
	 * Not read from the element: it stays 0 until setAudioID is called.
	 */
	private int __audioID;
	private int __resourceType;
	private String __audioValue;

	@Override
	protected void load(Element element, int pageWidth, int pageHeight) {
		super.load(element, pageWidth, pageHeight);
		// A missing attribute reads as "" and makes parseInt throw NumberFormatException.
		__resourceType = intAttr(element, Constants.ATTR_EMBEDDED_RESOURCE_TYPE);
		__audioValue = value(element);
	}

	/** Its place among its page's audios, 0-based. */
	public int getAudioID() {
		return __audioID;
	}

	public void setAudioID(int audioID) {
		__audioID = audioID;
	}

	/** 0 = an asset, otherwise a URL. */
	public int getResourceType() {
		return __resourceType;
	}

	public String getAudioValue() {
		return __audioValue;
	}
}
