package com.cyrinix.magazine.util;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Short sound effects (the page flip) played through a SoundPool.
 */
public class SoundPlay {
	private SoundPool __soundPool;
	/** our id -> the SoundPool's sound id */
	private HashMap<Integer, Integer> __soundMap;

	public void initSounds(Context context) {
		__soundPool = new SoundPool.Builder().setMaxStreams(4).build();
		__soundMap = new HashMap<Integer, Integer>();
	}

	public void loadSfx(Context context, int resId, int id) {
		// Loading is asynchronous, so a play before it ends can be silent.
		__soundMap.put(id, __soundPool.load(context, resId, 1));
	}

	/**
	 * @param loop 0 = once, -1 = for ever, n = n more times
	 */
	public void play(int id, int loop) {
		// An id that was never loaded unboxes null and throws NullPointerException.
		__soundPool.play(__soundMap.get(id), 1f, 1f, 1, loop, 1f);
	}
}
