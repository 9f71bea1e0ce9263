package com.cyrinix.magazine.embedded;

public class VideoEmbeddedInfo extends EmbeddedInfo {
	public int getVideoType() { throw new UnsupportedOperationException(); }
	public String getVideoValue() { throw new UnsupportedOperationException(); }
}
