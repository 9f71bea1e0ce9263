/*
 * Builds the double view's thumbnail strip lazily: getView makes a spread's bitmap only the first
 * time its position is asked for, caches it in an array indexed by strip position, and wraps it
 * through thumbnailView, which ThumbnailSingleAdapter also uses. A position is turned into an
 * image index through ImageResource.imageIndex. The first and last images get a thumbnail of their
 * own, while every other spread pairs the image with the next one, in swapped order when the text
 * direction is 1.
 */
package com.cyrinix.magazine.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.cyrinix.magazine.util.Application;
import com.cyrinix.magazine.util.Constants;

/**
 * The double view's thumbnail strip: one small picture per spread. Right-to-left reading mirrors
 * the strip, so position p shows spread count-1-p with its pages swapped.
 */
public class ThumbnailDoubleAdapter extends BaseAdapter {
	/** The height of an item, padding included. */
	static final int THUMBNAIL_HEIGHT = 60;

	/**
	 * Fixed at construction, and the cache array has the same length, so any position outside 0 to
	 * count-1 throws when getView indexes the cache.
	 */
	private int __count;
	private Bitmap[] __thumbnails;

	public ThumbnailDoubleAdapter(int count) {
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
		// Null means not built yet. The text direction is only read here, so a bitmap already
		// cached keeps the mapping it was built with.
		if (__thumbnails[position] == null) {
			ImageResource resource = ImageResource.Instance();
			boolean rightToLeft = Application.getTextDirection() == 1;
			// Example: with 5 spreads read right to left, position 0 asks for spread 4 and
			// position 4 for spread 0.
			int pageIndex = rightToLeft ? __count - 1 - position : position;
			int imageIndex = resource.imageIndex(pageIndex);
			// The bitmap gets the item height minus padding above and below, so the padded view in
			// thumbnailView comes out exactly THUMBNAIL_HEIGHT tall.
			int height = THUMBNAIL_HEIGHT - 2 * Constants.THUMBNAIL_PADDING;
			// -1 as the second index is the same call the single strip makes for one image, used
			// here for the cover and the last image, which stand alone.
			if (imageIndex == 0 || imageIndex == resource.imageCount() - 1) {
				__thumbnails[position] = resource.getThumbnail(imageIndex, -1, height);
			} else if (rightToLeft) {
				// Passing imageIndex+1 first puts the later page on the left, matching the
				// mirrored strip.
				__thumbnails[position] = resource.getThumbnail(imageIndex + 1, imageIndex, height);
			} else {
				__thumbnails[position] = resource.getThumbnail(imageIndex, imageIndex + 1, height);
			}
		}
		return thumbnailView(__thumbnails[position], convertView, parent);
	}

	/** An ImageView showing the bitmap with Constants.THUMBNAIL_PADDING round it. */
	static View thumbnailView(Bitmap bitmap, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is an ImageView; anything else is replaced with a
		// new one.
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
		int padding = Constants.THUMBNAIL_PADDING;
		view.setImageBitmap(bitmap);
		view.setPadding(padding, padding, padding, padding);
		// The width follows the bitmap plus padding on both sides, so items can differ in width
		// while all share THUMBNAIL_HEIGHT.
		view.setLayoutParams(new Gallery.LayoutParams(bitmap.getWidth() + 2 * padding, THUMBNAIL_HEIGHT));
		return view;
	}
}
