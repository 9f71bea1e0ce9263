/*
 * Builds the single view's thumbnail strip, one image per position, creating each bitmap on first
 * request and caching it by strip position. The sizing and the padded ImageView are shared with
 * ThumbnailDoubleAdapter, so both strips have items of the same height.
 */
package com.cyrinix.magazine.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyrinix.magazine.util.Application;
import com.cyrinix.magazine.util.Constants;

/**
 * The single view's thumbnail strip: one small picture per page. Right-to-left reading mirrors
 * the strip, so position p shows image count-1-p.
 */
public class ThumbnailSingleAdapter extends BaseAdapter {
	private int __count;
	private Bitmap[] __thumbnails;

	public ThumbnailSingleAdapter(int count) {
		__count = count;
		__thumbnails = new Bitmap[count];
	}

	@Override
	public int getCount() {
		return __count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (__thumbnails[position] == null) {
			// Example: with 8 images read right to left, position 0 shows image 7 and position 7
			// shows image 0.
			int imageIndex = Application.getTextDirection() == 1 ? __count - 1 - position : position;
			int height = ThumbnailDoubleAdapter.THUMBNAIL_HEIGHT - 2 * Constants.THUMBNAIL_PADDING;
			// -1 as the second index asks for a thumbnail of this image alone.
			__thumbnails[position] = ImageResource.Instance().getThumbnail(imageIndex, -1, height);
		}
		return ThumbnailDoubleAdapter.thumbnailView(__thumbnails[position], convertView, parent);
	}
}
