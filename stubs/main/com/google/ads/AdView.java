/*
 * Stand-in for com.google.ads.AdView of the old Google AdMob SDK. The ad service cannot be had
 * here, so this is a plain banner placeholder: a solid bar of the ad size with the word "Ad",
 * hidden until loadAd is called.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class AdView extends View {
	private final AdSize __size;

	private final Paint __paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * The publisher id is ignored here. The real AdView uses it to request ads.
	 */
	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
		__size = size;
		setVisibility(View.GONE);
	}

	/**
	 * Shows the placeholder banner, as a loaded ad would appear.
	 */
	public void loadAd(AdRequest request) {
		setVisibility(View.VISIBLE);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = (int) (__size.getWidth() * density + 0.5f);
		int height = (int) (__size.getHeight() * density + 0.5f);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.DKGRAY);
		__paint.setColor(Color.WHITE);
		__paint.setTextSize(getHeight() / 2f);
		__paint.setTextAlign(Paint.Align.CENTER);
		float y = getHeight() / 2f - (__paint.ascent() + __paint.descent()) / 2f;
		canvas.drawText("Ad", getWidth() / 2f, y, __paint);
	}
}
