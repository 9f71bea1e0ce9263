/*
 * Test-side stand-in for the native GIF decoder behind android.graphics.Movie, which the host
 * lacks under Robolectric (Movie.decodeStream returns null there). A decoded movie holds every
 * frame of the GIF, read with the JDK's javax.imageio GIF reader and laid over the frames before
 * it at its place on the logical screen, with the frame's delay; setTime chooses the frame shown
 * at that time and draw draws it.
 */
package com.cyrinix.magazine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.Node;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(Movie.class)
public class ShadowMovie {
	private ArrayList<Bitmap> __frames;

	/** The time in ms at which each frame ends. */
	private ArrayList<Integer> __ends;

	private int __time;

	/**
	 * Reads the whole GIF; returns null when the stream holds none.
	 */
	@Implementation
	protected static Movie decodeStream(InputStream is) {
		if (is == null) {
			return null;
		}
		ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
		ArrayList<Integer> ends = new ArrayList<Integer>();
		try {
			ImageInputStream input = ImageIO.createImageInputStream(is);
			Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
			if (!readers.hasNext()) {
				return null;
			}
			ImageReader reader = readers.next();
			reader.setInput(input);
			IIOMetadataNode screen = child(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"),
					"LogicalScreenDescriptor");
			BufferedImage shown = new BufferedImage(number(screen, "logicalScreenWidth"),
					number(screen, "logicalScreenHeight"), BufferedImage.TYPE_INT_ARGB);
			int time = 0;
			// Each frame is drawn over the ones before it, with no regard to the GIF disposal
			// method. So frames that restore the background differ from Android's decoder.
			for (int i = 0; i < reader.getNumImages(true); i++) {
				Node frame = reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
				IIOMetadataNode place = child(frame, "ImageDescriptor");
				IIOMetadataNode control = child(frame, "GraphicControlExtension");
				shown.getGraphics().drawImage(reader.read(i), number(place, "imageLeftPosition"),
						number(place, "imageTopPosition"), null);
				int[] pixels = shown.getRGB(0, 0, shown.getWidth(), shown.getHeight(), null, 0, shown.getWidth());
				frames.add(Bitmap.createBitmap(pixels, shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888));
				// GIF delays are in hundredths of a second. A delay of 5 adds 50 ms.
				time += number(control, "delayTime") * 10;
				ends.add(time);
			}
		} catch (IOException e) {
			return null;
		}
		if (frames.isEmpty()) {
			return null;
		}
		// The private constructor rejects a 0 native handle; no native movie is behind this one.
		Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
		ShadowMovie shadow = Shadow.extract(movie);
		shadow.__frames = frames;
		shadow.__ends = ends;
		return movie;
	}

	/** The metadata tree's child of that name, or null. */
	private static IIOMetadataNode child(Node tree, String name) {
		for (Node node = tree.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeName().equals(name)) {
				return (IIOMetadataNode) node;
			}
		}
		return null;
	}

	/** A number attribute of a metadata node; 0 where the node is missing. */
	private static int number(IIOMetadataNode node, String attribute) {
		return node == null ? 0 : Integer.parseInt(node.getAttribute(attribute));
	}

	@Implementation
	protected int width() {
		return __frames.get(0).getWidth();
	}

	@Implementation
	protected int height() {
		return __frames.get(0).getHeight();
	}

	/** The sum of the frame delays in ms (0 for a still image). */
	@Implementation
	protected int duration() {
		return __ends.get(__ends.size() - 1);
	}

	/**
	 * Sets the time in ms, clamped to [0, duration]; true when the time changed.
	 */
	@Implementation
	protected boolean setTime(int relativeMilliseconds) {
		int time = Math.max(0, Math.min(relativeMilliseconds, duration()));
		boolean changed = time != __time;
		__time = time;
		return changed;
	}

	/** Draws the frame shown at the set time, its top left corner at (x, y). */
	@Implementation
	protected void draw(Canvas canvas, float x, float y) {
		int frame = 0;
		// The frame shown is the first whose end is after the time. With ends 100 and 200, a time
		// of 150 gives the second frame.
		while (frame < __frames.size() - 1 && __ends.get(frame) <= __time) {
			frame++;
		}
		canvas.drawBitmap(__frames.get(frame), x, y, null);
	}
}
