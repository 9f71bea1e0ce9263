package com.cyrinix.magazine.embedded;

public class AudioEmbeddedInfo extends EmbeddedInfo {
	public int getAudioID() { throw new UnsupportedOperationException(); }
}
