package com.cyrinix.magazine.embedded;

public class GifEmbeddedInfo extends EmbeddedInfo {
	public String getGifValue() { throw new UnsupportedOperationException(); }
}
