/*
 * Test-side stand-in for the native GIF decoder behind android.graphics.Movie, which the host
 * lacks under Robolectric (Movie.decodeStream returns null there). A decoded movie holds the
 * GIF's first frame (decoded through BitmapFactory) and the GIF's length, the sum of the frame
 * delays of its Graphic Control Extension blocks.
 */
package com.cyrinix.magazine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(Movie.class)
public class ShadowMovie {
	private Bitmap __frame;

	private int __duration;

	private int __time;

	/**
	 * Reads the whole stream; returns null when it holds no decodable image.
	 */
	@Implementation
	protected static Movie decodeStream(InputStream is) {
		if (is == null) {
			return null;
		}
		byte[] data;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = is.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			data = out.toByteArray();
		} catch (IOException e) {
			return null;
		}
		Bitmap frame = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (frame == null) {
			return null;
		}
		// The private constructor rejects a 0 native handle; no native movie is behind this one.
		Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
		ShadowMovie shadow = Shadow.extract(movie);
		shadow.__frame = frame;
		shadow.__duration = gifDuration(data);
		return movie;
	}

	@Implementation
	protected int width() {
		return __frame.getWidth();
	}

	@Implementation
	protected int height() {
		return __frame.getHeight();
	}

	/** The sum of the frame delays in ms (0 for a still image). */
	@Implementation
	protected int duration() {
		return __duration;
	}

	/**
	 * Sets the time in ms, clamped to [0, duration]; true when the time changed.
	 */
	@Implementation
	protected boolean setTime(int relativeMilliseconds) {
		int time = Math.max(0, Math.min(relativeMilliseconds, __duration));
		boolean changed = time != __time;
		__time = time;
		return changed;
	}

	/** Draws the frame with its top left corner at (x, y). */
	@Implementation
	protected void draw(Canvas canvas, float x, float y) {
		canvas.drawBitmap(__frame, x, y, null);
	}

	/**
	 * Walks the GIF's blocks and adds up the delays (1/100 s each) of its Graphic Control
	 * Extensions, in ms. 0 when the data is no GIF.
	 */
	static int gifDuration(byte[] gif) {
		if (gif.length < 13 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') {
			return 0;
		}
		int pos = 13;
		int flags = gif[10] & 0xFF;
		if ((flags & 0x80) != 0) {
			pos += 3 * (1 << ((flags & 0x07) + 1)); // global color table
		}
		int duration = 0;
		while (pos < gif.length) {
			int block = gif[pos] & 0xFF;
			if (block == 0x21 && pos + 1 < gif.length) { // extension
				int label = gif[pos + 1] & 0xFF;
				pos += 2;
				if (label == 0xF9 && pos + 4 < gif.length) {
					// block size 4, packed fields, delay (little-endian), transparent index
					int delay = (gif[pos + 2] & 0xFF) | ((gif[pos + 3] & 0xFF) << 8);
					duration += delay * 10;
				}
				pos = skipSubBlocks(gif, pos);
			} else if (block == 0x2C && pos + 9 < gif.length) { // image descriptor
				int imageFlags = gif[pos + 9] & 0xFF;
				pos += 10;
				if ((imageFlags & 0x80) != 0) {
					pos += 3 * (1 << ((imageFlags & 0x07) + 1)); // local color table
				}
				pos = skipSubBlocks(gif, pos + 1); // after the LZW minimum code size
			} else { // trailer (0x3B) or broken data
				break;
			}
		}
		return duration;
	}

	/** The position after the data sub-blocks starting at pos (after their 0 terminator). */
	private static int skipSubBlocks(byte[] gif, int pos) {
		while (pos < gif.length) {
			int size = gif[pos] & 0xFF;
			pos += 1 + size;
			if (size == 0) {
				break;
			}
		}
		return pos;
	}
}
