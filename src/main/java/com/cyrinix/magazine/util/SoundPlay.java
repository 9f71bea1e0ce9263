package com.cyrinix.magazine.util;

import android.content.Context;

public class SoundPlay {
	public void initSounds(Context context) { throw new UnsupportedOperationException(); }
	public void loadSfx(Context context, int resId, int id) { throw new UnsupportedOperationException(); }
	public void play(int id, int loop) { throw new UnsupportedOperationException(); }
}
