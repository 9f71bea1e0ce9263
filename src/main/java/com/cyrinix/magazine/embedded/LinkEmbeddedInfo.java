package com.cyrinix.magazine.embedded;

public class LinkEmbeddedInfo extends EmbeddedInfo {
	public int getLinkType() { throw new UnsupportedOperationException(); }
	public String getLinkValue() { throw new UnsupportedOperationException(); }
}
