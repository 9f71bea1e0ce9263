package com.cyrinix.magazine.view;

import com.cyrinix.magazine.embedded.EmbeddedInfo;

import java.util.ArrayList;

public class ImageInfo {
	public ArrayList<EmbeddedInfo> getEmbedded() { throw new UnsupportedOperationException(); }
}
