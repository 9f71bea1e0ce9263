package com.cyrinix.magazine.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageResource {
	public ArrayList<ImageInfo> __images = new ArrayList<ImageInfo>();
	public ArrayList<HashMap<String, String>> __bookmarkInfos = new ArrayList<HashMap<String, String>>();
	public boolean[] hideBookmarkBtn = new boolean[0];

	public static ImageResource Instance() { throw new UnsupportedOperationException(); }
	public int imageCount() { throw new UnsupportedOperationException(); }
	public int pageCount() { throw new UnsupportedOperationException(); }
	public int imageIndex(int pageIndex) { throw new UnsupportedOperationException(); }
	public int pageIndex(int imageIndex) { throw new UnsupportedOperationException(); }
	public boolean isDoubleEffective(int pageIndex) { throw new UnsupportedOperationException(); }
	public boolean isSingleEffective(int imageIndex) { throw new UnsupportedOperationException(); }
	public boolean canDoubleShow(int pageIndex) { throw new UnsupportedOperationException(); }
	public int pageStep(int imageIndex, int direction) { throw new UnsupportedOperationException(); }
	public boolean canFlip(int imageIndex, int pageStep) { throw new UnsupportedOperationException(); }
	public int autoFlipStep(int nextPageIndex, int currentPageIndex) { throw new UnsupportedOperationException(); }
	public boolean canAutoFlip(int pageIndex, int step) { throw new UnsupportedOperationException(); }
	public void init() { throw new UnsupportedOperationException(); }
	public boolean isReady() { throw new UnsupportedOperationException(); }
	public String getAudioName(int imageIndex) { throw new UnsupportedOperationException(); }
	public Bitmap getImage(int imageIndex) { throw new UnsupportedOperationException(); }
	public Bitmap getDoubleImage(int imageIndex) { throw new UnsupportedOperationException(); }
	public Bitmap getFirstImage(int imageIndex, int width, int height) { throw new UnsupportedOperationException(); }
	public Bitmap getLastImage(int imageIndex, int width, int height) { throw new UnsupportedOperationException(); }
	public Bitmap getImage(int leftIndex, int rightIndex, int width, int height) { throw new UnsupportedOperationException(); }
	public boolean needLoadFuzzy(int imageIndex) { throw new UnsupportedOperationException(); }
	public Bitmap loadDoubleFuzzy(int imageIndex) { throw new UnsupportedOperationException(); }
	public Bitmap loadFirstFuzzy(int imageIndex, int width, int height) { throw new UnsupportedOperationException(); }
	public Bitmap loadLastFuzzy(int imageIndex, int width, int height) { throw new UnsupportedOperationException(); }
	public Bitmap loadImageFuzzy(int leftIndex, int rightIndex, int width, int height) { throw new UnsupportedOperationException(); }
	public void drawLeftShadow(Canvas canvas, int width, int height) { throw new UnsupportedOperationException(); }
	public void drawRightShadow(Canvas canvas, int width, int height) { throw new UnsupportedOperationException(); }
	public void drawMiddleLine(Canvas canvas, int width, int height) { throw new UnsupportedOperationException(); }
	public void setLeftBorder(int border) { throw new UnsupportedOperationException(); }
	public void setRightBorder(int border) { throw new UnsupportedOperationException(); }
	public double getLeftBorder() { throw new UnsupportedOperationException(); }
	public void loadSearchText() { throw new UnsupportedOperationException(); }
	public boolean hasLoadSearch() { throw new UnsupportedOperationException(); }
	public void loadBookmark() { throw new UnsupportedOperationException(); }
	public void addBookDB(String title, String text, int imageIndex) { throw new UnsupportedOperationException(); }
}
