package com.cyrinix.magazine.embedded;

public class ImageEmbeddedInfo extends EmbeddedInfo {
	public int getLinkType() { throw new UnsupportedOperationException(); }
	public String getLinkValue() { throw new UnsupportedOperationException(); }
}
