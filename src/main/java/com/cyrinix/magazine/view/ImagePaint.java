package com.cyrinix.magazine.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cyrinix.magazine.embedded.AudioEmbeddedInfo;
import com.cyrinix.magazine.embedded.GifEmbeddedInfo;
import com.cyrinix.magazine.embedded.ImageEmbeddedInfo;
import com.cyrinix.magazine.embedded.LinkEmbeddedInfo;
import com.cyrinix.magazine.embedded.TextEmbeddedInfo;
import com.cyrinix.magazine.embedded.VideoEmbeddedInfo;
import com.cyrinix.magazine.util.Point;

import java.util.ArrayList;

public class ImagePaint {
	public void draw(int viewWidth, int viewHeight, Bitmap bitmap, Canvas canvas) { throw new UnsupportedOperationException(); }
	public void fit(int viewWidth, int viewHeight, Bitmap bitmap) { throw new UnsupportedOperationException(); }
	public void getMinZoom(int viewWidth, int viewHeight, Bitmap bitmap) { throw new UnsupportedOperationException(); }
	public boolean isInit() { throw new UnsupportedOperationException(); }
	public void endInit() { throw new UnsupportedOperationException(); }
	public void copyFrom(ImagePaint paint) { throw new UnsupportedOperationException(); }
	public void moveToTopLeft() { throw new UnsupportedOperationException(); }
	public float getZoom() { throw new UnsupportedOperationException(); }
	public void setZoom(float zoom) { throw new UnsupportedOperationException(); }
	public void addZoom(float zoom) { throw new UnsupportedOperationException(); }
	public void zoomIncreaseTo(int times) { throw new UnsupportedOperationException(); }
	public void zoomRecudeTo(int times) { throw new UnsupportedOperationException(); }
	public boolean isMinZoom() { throw new UnsupportedOperationException(); }
	public float getMoveRatioX() { throw new UnsupportedOperationException(); }
	public float getMoveRatioY() { throw new UnsupportedOperationException(); }
	public void setMoveRatioX(float ratio) { throw new UnsupportedOperationException(); }
	public void setMoveRatioY(float ratio) { throw new UnsupportedOperationException(); }
	public Point getFinger() { throw new UnsupportedOperationException(); }
	public void setFinger(float x, float y) { throw new UnsupportedOperationException(); }
	public float distanceBetween(float x1, float y1, float x2, float y2) { throw new UnsupportedOperationException(); }
	public void setDistance(float x1, float y1, float x2, float y2) { throw new UnsupportedOperationException(); }
	public void setDistance(float distance) { throw new UnsupportedOperationException(); }
	public float getDistance() { throw new UnsupportedOperationException(); }
	public float fLeft(int viewWidth, int viewHeight, float x, float y) { throw new UnsupportedOperationException(); }
	public float fTop(int viewWidth, int viewHeight, float x, float y) { throw new UnsupportedOperationException(); }
	public int clickToFlip(float x, float y, int viewWidth, int viewHeight) { throw new UnsupportedOperationException(); }
	public int pointDoublePosition(float x, float y, float width, float height) { throw new UnsupportedOperationException(); }
	public void setLeftArea(boolean left) { throw new UnsupportedOperationException(); }
	public void setRightArea(boolean right) { throw new UnsupportedOperationException(); }
	public boolean isInLeftArea(int viewWidth, int viewHeight, float x, float y) { throw new UnsupportedOperationException(); }
	public boolean isInRightArea(int viewWidth, int viewHeight, float x, float y) { throw new UnsupportedOperationException(); }
	public boolean isInLeftTextArea(int viewWidth, int viewHeight, float x, float y, int imageIndex) { throw new UnsupportedOperationException(); }
	public boolean isInRightTextArea(int viewWidth, int viewHeight, float x, float y, int imageIndex) { throw new UnsupportedOperationException(); }
	public LinkEmbeddedInfo getLeftLinkValue(int viewWidth, int viewHeight, float x, float y, int imageIndex) { throw new UnsupportedOperationException(); }
	public LinkEmbeddedInfo getRightLinkValue(int viewWidth, int viewHeight, float x, float y, int imageIndex) { throw new UnsupportedOperationException(); }
	public ImageEmbeddedInfo getLeftImageValue(int viewWidth, int viewHeight, float x, float y, int imageIndex) { throw new UnsupportedOperationException(); }
	public ImageEmbeddedInfo getRightImageValue(int viewWidth, int viewHeight, float x, float y, int imageIndex) { throw new UnsupportedOperationException(); }
	public AudioEmbeddedInfo getLeftAudioValue(int viewWidth, int viewHeight, float x, float y, int imageIndex) { throw new UnsupportedOperationException(); }
	public AudioEmbeddedInfo getRightAudioValue(int viewWidth, int viewHeight, float x, float y, int imageIndex) { throw new UnsupportedOperationException(); }
	public VideoEmbeddedInfo getLeftVideoValue(int viewWidth, int viewHeight, float x, float y, int imageIndex) { throw new UnsupportedOperationException(); }
	public VideoEmbeddedInfo getRightVideoValue(int viewWidth, int viewHeight, float x, float y, int imageIndex) { throw new UnsupportedOperationException(); }
	public LinkEmbeddedInfo getDoubleLinkValue(int viewWidth, int viewHeight, float x, float y, int imageIndex) { throw new UnsupportedOperationException(); }
	public ImageEmbeddedInfo getDoubleImageValue(int viewWidth, int viewHeight, float x, float y, int imageIndex) { throw new UnsupportedOperationException(); }
	public AudioEmbeddedInfo getDoubleAudioValue(int viewWidth, int viewHeight, float x, float y, int imageIndex) { throw new UnsupportedOperationException(); }
	public VideoEmbeddedInfo getDoubleVideoValue(int viewWidth, int viewHeight, float x, float y, int imageIndex) { throw new UnsupportedOperationException(); }
	public void drawLeftImage(int width, int height, ImageEmbeddedInfo info, Canvas canvas, boolean isNext) { throw new UnsupportedOperationException(); }
	public void drawRightImage(int width, int height, ImageEmbeddedInfo info, Canvas canvas, boolean isNext) { throw new UnsupportedOperationException(); }
	public void drawLeftText(int width, int height, TextEmbeddedInfo info, Canvas canvas, boolean isNext) { throw new UnsupportedOperationException(); }
	public void drawRightText(int width, int height, TextEmbeddedInfo info, Canvas canvas, boolean isNext) { throw new UnsupportedOperationException(); }
	public void drawLeftAudio(int width, int height, AudioEmbeddedInfo info, Canvas canvas, boolean isNext) { throw new UnsupportedOperationException(); }
	public void drawRightAudio(int width, int height, AudioEmbeddedInfo info, Canvas canvas, boolean isNext) { throw new UnsupportedOperationException(); }
	public void drawLeftVideo(int width, int height, VideoEmbeddedInfo info, Canvas canvas, boolean isNext) { throw new UnsupportedOperationException(); }
	public void drawRightVideo(int width, int height, VideoEmbeddedInfo info, Canvas canvas, boolean isNext) { throw new UnsupportedOperationException(); }
	public void drawLeftGif(int width, int height, GifEmbeddedInfo info, Canvas canvas, Bitmap frame, boolean isNext) { throw new UnsupportedOperationException(); }
	public void drawRightGif(int width, int height, GifEmbeddedInfo info, Canvas canvas, Bitmap frame, boolean isNext) { throw new UnsupportedOperationException(); }
	public void drawAnimL(Canvas canvas, int viewWidth, int viewHeight, GifEmbeddedInfo info, Bitmap frame) { throw new UnsupportedOperationException(); }
	public void drawAnimR(Canvas canvas, int viewWidth, int viewHeight, GifEmbeddedInfo info, Bitmap frame) { throw new UnsupportedOperationException(); }
	public void drawFlipAnimL(Canvas canvas, int viewWidth, int viewHeight, GifEmbeddedInfo info, Bitmap frame) { throw new UnsupportedOperationException(); }
	public void drawFlipAnimR(Canvas canvas, int viewWidth, int viewHeight, GifEmbeddedInfo info, Bitmap frame) { throw new UnsupportedOperationException(); }
	public void drawDoubleLinkRect(int viewWidth, int viewHeight, LinkEmbeddedInfo info, Canvas canvas) { throw new UnsupportedOperationException(); }
	public void initAudioL() { throw new UnsupportedOperationException(); }
	public void initAudioR() { throw new UnsupportedOperationException(); }
	public ArrayList<AudioPlayer> getAudioPlayerL() { throw new UnsupportedOperationException(); }
	public ArrayList<AudioPlayer> getAudioPlayerR() { throw new UnsupportedOperationException(); }
	public void setLeftAudio(int viewWidth, int viewHeight, AudioPlayer player, int audioId) { throw new UnsupportedOperationException(); }
	public void setRightAudio(int viewWidth, int viewHeight, AudioPlayer player, int audioId) { throw new UnsupportedOperationException(); }
	public void paintLoading(PaintContext context, Bitmap loadImage) { throw new UnsupportedOperationException(); }
}
