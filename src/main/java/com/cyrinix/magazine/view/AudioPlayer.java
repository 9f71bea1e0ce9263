package com.cyrinix.magazine.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.cyrinix.magazine.embedded.AudioEmbeddedInfo;

/**
 * The seek bar of one embedded audio. ImagePaint places it on the view under the audio's
 * area (setLeftAudio/setRightAudio); the page widget moves its progress while the clip plays.
 */
public class AudioPlayer {
	
	private static final int BAR_BACKGROUND = 0xff404040;
	private static final int BAR_PROGRESS = 0xffffa000;
	
	private AudioEmbeddedInfo __info;
	/**
	 * Starts at 1 so that the ratio in drawSeek is defined before the clip's length is set.
	 */
	private float __max = 1.0f;
	private float __progress = 0.0f;
	/**
	 * Empty until setRect, so nothing shows before ImagePaint places the bar.
	 */
	private RectF __rect = new RectF();
	private Paint __paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public AudioPlayer(AudioEmbeddedInfo info)
	{
		__info = info;
	}
	
	/**
	 * @return the audio this bar belongs to.
	 */
	AudioEmbeddedInfo getInfo()
	{
		return __info;
	}
	
	/**
	 * @return the clip: an asset path, or a URL when getAudioType() is not 0.
	 */
	public String getPath()
	{
		return __info.getAudioValue();
	}
	
	/**
	 * @return 0 for an asset, otherwise a URL.
	 */
	public int getAudioType()
	{
		return __info.getResourceType();
	}
	
	public void setMax(float max)
	{
		__max = max;
	}
	
	public void setProgress(float progress)
	{
		__progress = progress;
	}
	
	public float getProgress()
	{
		return __progress;
	}
	
	/**
	 * Sets where drawSeek draws the bar, in view pixels.
	 */
	void setRect(float left, float top, float right, float bottom)
	{
		__rect.set(left, top, right, bottom);
	}
	
	/**
	 * Draws the bar: a dark track with the played part (progress / max, at most all) filled.
	 */
	public void drawSeek(Canvas canvas)
	{
		// Example: progress 30 of max 120 fills a quarter of the width. Progress past the max
		// fills it all, and below 0 fills none.
		float fRatio = Math.max(0.0f, Math.min(1.0f, __progress / __max));
		__paint.setStyle(Paint.Style.FILL);
		__paint.setColor(BAR_BACKGROUND);
		canvas.drawRect(__rect, __paint);
		__paint.setColor(BAR_PROGRESS);
		canvas.drawRect(__rect.left, __rect.top, __rect.left + __rect.width() * fRatio, __rect.bottom, __paint);
	}
}
