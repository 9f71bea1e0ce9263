package com.cyrinix.magazine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ImageSinglePageWidget extends View {
	public ImageSinglePageWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void autoFlipTo(int imageIndex) { throw new UnsupportedOperationException(); }
	public void autoFlipBy(int step) { throw new UnsupportedOperationException(); }
	public void moveTo(int imageIndex) { throw new UnsupportedOperationException(); }
	public void refresh() { throw new UnsupportedOperationException(); }
	public void freeBitmaps() { throw new UnsupportedOperationException(); }
}
