/*
 * Shows one magazine page fitted to the view, with its embedded images, texts, audio icons, video
 * previews and animated GIFs. Flips, moves, refreshes and size changes only set __needUpdate and
 * post an invalidate; the next onDraw calls loadPage, which decodes the page through
 * ImageResource, paints the static embedded things onto a copy, fits it and rebuilds the per-page
 * audio arrays. onTouchEvent opens an embedded thing when press and release hit the same one,
 * while the gesture detector turns other taps into a flip or a toolbar toggle. The audio players,
 * seek timer and GIF movies belong to the current page, and stopPage releases them before the page
 * changes.
 */
package com.cyrinix.magazine.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cyrinix.magazine.embedded.AudioEmbeddedInfo;
import com.cyrinix.magazine.embedded.EmbeddedInfo;
import com.cyrinix.magazine.embedded.GifEmbeddedInfo;
import com.cyrinix.magazine.embedded.ImageEmbeddedInfo;
import com.cyrinix.magazine.embedded.LinkEmbeddedInfo;
import com.cyrinix.magazine.embedded.TextEmbeddedInfo;
import com.cyrinix.magazine.embedded.VideoEmbeddedInfo;
import com.cyrinix.magazine.main.R;
import com.cyrinix.magazine.util.Application;
import com.cyrinix.magazine.util.Constants;
import com.cyrinix.magazine.util.CoverConfig;
import com.cyrinix.magazine.util.MagazineConfig;
import com.cyrinix.magazine.util.SoundPlay;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The portrait reader: one page (MagazineConfig.getImageIndex()) fitted to the view with its
 * embedded things. A flip changes the page at the next draw; the page loads in onDraw.
 */
public class ImageSinglePageWidget extends View {
	
	/**
	 * Fills the view around the fitted page on every draw.
	 */
	private static final int PAGE_BACKGROUND = 0xff000000;
	private static final int ID_FLIP_SOUND = 0;
	/**
	 * Milliseconds between GIF redraws, and also the loop length used for a GIF whose duration is
	 * 0.
	 */
	private static final int GIF_FRAME_TIME = 100;
	/**
	 * Static, so every instance shares it; the first constructor creates it and loads the flip
	 * sound once.
	 */
	private static SoundPlay __soundPlay;
	
	private ImagePaint __mainPaint = new ImagePaint();
	private Paint __paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	/**
	 * The page composed with its embedded layer, owned by this view and recycled on each reload or
	 * by freeBitmaps.
	 */
	private Bitmap __pageBitmap;
	private int __viewWidth;
	private int __viewHeight;
	private int __imageIndex;
	/**
	 * Starts true so the first ready draw loads the page.
	 */
	private boolean __needUpdate = true;
	/**
	 * Set by autoFlipBy and cleared by loadPage; while set, touches, taps and further flips are
	 * ignored.
	 */
	private boolean __isFliping = false;
	
	/** The embedded thing pressed (DOWN); it acts when UP lands on it too. */
	private EmbeddedInfo __selEmbedded;
	/** The last press hit an embedded thing, so its tap neither flips nor toggles the toolbar. */
	private boolean __tapTaken = false;
	private GestureDetector __gesture;
	
	/**
	 * Parallel to __movies: __movies.get(i) is the decoded __gifInfos.get(i); both are filled
	 * together in addGif and cleared together in stopPage.
	 */
	private ArrayList<GifEmbeddedInfo> __gifInfos = new ArrayList<GifEmbeddedInfo>();
	private ArrayList<Movie> __movies = new ArrayList<Movie>();
	private ArrayList<AudioPlayer> __audioPlayers = new ArrayList<AudioPlayer>();
	/**
	 * A null slot means that audio is not playing; drawEmbeddedLayer rebuilds this and
	 * __progressSteps with one slot per audio player.
	 */
	private MediaPlayer[] __players = new MediaPlayer[0];
	private float[] __progressSteps = new float[0];
	/**
	 * One timer for all audio of the page, created by the page's first playAudio and cancelled in
	 * stopPage.
	 */
	private Timer __seekTimer;
	
	private GestureDetector.SimpleOnGestureListener __tapListener = new GestureDetector.SimpleOnGestureListener() {
		
		@Override
		public boolean onDown(MotionEvent e) {
			// Claiming the down event lets the detector go on to report confirmed taps.
			return true;
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// A press that landed on an embedded thing, or a flip under way, swallows the tap.
			if (__tapTaken || __isFliping)
			{
				return true;
			}
			int iStep = __mainPaint.clickToFlip(e.getX(), e.getY(), __viewWidth, __viewHeight);
			// With text direction 1 the step is negated, so the same tap zone turns the other way.
			if (Application.getTextDirection() == 1)
			{
				iStep = -iStep;
			}
			// A zero step from clickToFlip toggles the toolbar; any other step is flipped by.
			if (iStep == 0)
			{
				Application.mainActivity.showOrHideToolbar();
			}
			else
			{
				autoFlipBy(iStep);
			}
			return true;
		}
	};
	
	public ImageSinglePageWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		__mainPaint.setSinglePage(true);
		// Starts from the saved image; loadPage clamps it to the image count.
		__imageIndex = MagazineConfig.getImageIndex();
		__gesture = new GestureDetector(context, __tapListener);
		if (__soundPlay == null)
		{
			__soundPlay = new SoundPlay();
			__soundPlay.initSounds(context);
			__soundPlay.loadSfx(context, R.raw.flipsound, ID_FLIP_SOUND);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Stored before refresh so the next loadPage fits the page to the new size.
		__viewWidth = w;
		__viewHeight = h;
		refresh();
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	/**
	 * Flips to an image.
	 */
	public void autoFlipTo(int imageIndex)
	{
		// Going through autoFlipBy gives the same range hints, sound and busy state; the current
		// image gives step 0 and nothing happens.
		autoFlipBy(imageIndex - __imageIndex);
	}
	
	/**
	 * Flips by step images: past the first or last page it shows a hint instead; else it plays
	 * the flip sound and holds the activity busy until the next draw has shown the new page.
	 */
	public void autoFlipBy(int step)
	{
		if (__isFliping || step == 0)
		{
			return;
		}
		int iNext = __imageIndex + step;
		// With 10 images, a step of -1 from image 0 gives -1 and the first-page hint; +1 from
		// image 9 gives 10 and the last-page hint.
		if (iNext < 0)
		{
			Application.showHint(CoverConfig.Instance().getValueOfString(R.string.first_page));
			return;
		}
		if (iNext >= ImageResource.Instance().imageCount())
		{
			Application.showHint(CoverConfig.Instance().getValueOfString(R.string.last_page));
			return;
		}
		__isFliping = true;
		// Released in loadPage, when the next draw shows the new page and clears __isFliping.
		Application.mainActivity.setBusy(true);
		// The sound plays only when getMuteFlipFlag returns true.
		if (MagazineConfig.getMuteFlipFlag())
		{
			__soundPlay.play(ID_FLIP_SOUND, 0);
		}
		showImage(iNext);
	}
	
	/**
	 * Shows an image at once, without the flip sound.
	 */
	public void moveTo(int imageIndex)
	{
		// An index out of range is ignored with no hint, unlike autoFlipBy.
		if (ImageResource.Instance().isSingleEffective(imageIndex))
		{
			showImage(imageIndex);
		}
	}
	
	/**
	 * Reloads the current page at the next draw.
	 */
	public void refresh()
	{
		__needUpdate = true;
		// postInvalidate works from any thread; the reload itself happens in onDraw.
		postInvalidate();
	}
	
	/**
	 * Recycles the page bitmap and stops the page's audio and GIFs.
	 */
	public void freeBitmaps()
	{
		stopPage();
		if (__pageBitmap != null && !__pageBitmap.isRecycled())
		{
			__pageBitmap.recycle();
		}
		__pageBitmap = null;
		// Makes the next draw decode the page again.
		__needUpdate = true;
	}
	
	private void showImage(int imageIndex)
	{
		// The old page's audio is released while its index and arrays still match.
		stopPage();
		__imageIndex = imageIndex;
		// Saved at once because loadPage reads the index back from MagazineConfig.
		MagazineConfig.setImageIndex(imageIndex);
		__needUpdate = true;
		postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(PAGE_BACKGROUND);
		super.onDraw(canvas);
		// Until ImageResource.init has run, only the loading image is drawn and no page is
		// decoded.
		if (!ImageResource.Instance().isReady())
		{
			Bitmap loadImage = BitmapFactory.decodeResource(getResources(), R.drawable.load);
			__mainPaint.paintLoading(new PaintContext(canvas, __viewWidth, 0, __viewHeight), loadImage);
			loadImage.recycle();
			return;
		}
		// A missing or recycled bitmap also forces a reload, as after freeBitmaps.
		if (__needUpdate || __pageBitmap == null || __pageBitmap.isRecycled())
		{
			loadPage();
		}
		__mainPaint.draw(__viewWidth, __viewHeight, __pageBitmap, canvas);
		// A pressed link is outlined while the finger is down; ACTION_UP clears __selEmbedded and
		// the redraw drops the outline.
		if (__selEmbedded instanceof LinkEmbeddedInfo)
		{
			__mainPaint.drawDoubleLinkRect(__viewWidth, __viewHeight, (LinkEmbeddedInfo) __selEmbedded, canvas);
		}
		
		int size = __gifInfos.size();
		for (int i = 0; i < size; i++)
		{
			Movie movie = __movies.get(i);
			// With a duration of 800 ms and an uptime of 12345 ms the frame time is 345; a zero
			// duration cycles over 0 to 99.
			int interval = movie.duration() == 0 ? GIF_FRAME_TIME : movie.duration();
			movie.setTime((int) (SystemClock.uptimeMillis() % interval));
			// A fresh frame per GIF per draw, recycled once drawAnimL has used it.
			Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
			movie.draw(new Canvas(frame), 0, 0);
			__mainPaint.drawAnimL(canvas, __viewWidth, __viewHeight, __gifInfos.get(i), frame);
			frame.recycle();
		}
		if (size > 0)
		{
			// Keeps GIFs moving at about ten redraws a second while the page has any.
			postInvalidateDelayed(GIF_FRAME_TIME);
		}
		
		// Only playing audio, a non-null slot, gets its seek bar placed and drawn.
		for (int i = 0; i < __players.length; i++)
		{
			if (__players[i] != null)
			{
				__mainPaint.setLeftAudio(__viewWidth, __viewHeight, __audioPlayers.get(i), i);
				__audioPlayers.get(i).drawSeek(canvas);
			}
		}
	}
	
	/**
	 * Composes the current page with its embedded things, fits it to the view and reports it
	 * to the activity; ends a flip.
	 */
	private void loadPage()
	{
		stopPage();
		int iCount = ImageResource.Instance().imageCount();
		// A saved index of 15 with 12 images gives 11; a negative one gives 0.
		__imageIndex = Math.max(0, Math.min(MagazineConfig.getImageIndex(), iCount - 1));
		
		// The decoded bitmap is immutable, so it is copied into a mutable ARGB_8888 bitmap the
		// embedded layer can be drawn on, then recycled.
		Bitmap image = ImageResource.Instance().getImage(__imageIndex);
		if (__pageBitmap != null && !__pageBitmap.isRecycled())
		{
			__pageBitmap.recycle();
		}
		__pageBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(__pageBitmap);
		canvas.drawBitmap(image, 0, 0, __paint);
		image.recycle();
		// Drawn in page-bitmap pixels before fit, so the embedded things scale with the page.
		drawEmbeddedLayer(__pageBitmap.getWidth(), __pageBitmap.getHeight(), canvas);
		__mainPaint.fit(__viewWidth, __viewHeight, __pageBitmap);
		__mainPaint.endInit();
		
		MagazineConfig.setImageIndex(__imageIndex);
		// The spread index follows the image: image 5 is in spread 3.
		MagazineConfig.setPageIndex(ImageResource.Instance().pageIndex(__imageIndex));
		__needUpdate = false;
		Application.mainActivity.setSingleImageProgress(__imageIndex);
		// Ends the flip begun in autoFlipBy, also releasing the activity's busy state.
		if (__isFliping)
		{
			__isFliping = false;
			Application.mainActivity.setBusy(false);
		}
	}
	
	/**
	 * Draws the page's images, texts, audio icons and video previews onto the page; keeps its
	 * GIFs (drawn per frame on the view) and audio seek bars.
	 */
	private void drawEmbeddedLayer(int width, int height, Canvas canvas)
	{
		ArrayList<EmbeddedInfo> embeddeds = ImageResource.Instance().__images.get(__imageIndex).getEmbedded();
		int iPictures = 0;
		for (EmbeddedInfo embedded : embeddeds)
		{
			// Counts images, videos and GIFs; the count goes to Constants.setLimit before any is
			// drawn, and with none the earlier limit stays.
			if (embedded instanceof ImageEmbeddedInfo || embedded instanceof VideoEmbeddedInfo || embedded instanceof GifEmbeddedInfo)
			{
				iPictures++;
			}
		}
		if (iPictures > 0)
		{
			Constants.setLimit(iPictures);
		}
		
		// Reset before the loop draws the audio icons, whose players are read back after it
		// through getAudioPlayerL.
		__mainPaint.initAudioL();
		for (EmbeddedInfo embedded : embeddeds)
		{
			if (embedded instanceof ImageEmbeddedInfo)
			{
				__mainPaint.drawLeftImage(width, height, (ImageEmbeddedInfo) embedded, canvas, false);
			}
			else if (embedded instanceof TextEmbeddedInfo)
			{
				__mainPaint.drawLeftText(width, height, (TextEmbeddedInfo) embedded, canvas, false);
			}
			else if (embedded instanceof AudioEmbeddedInfo)
			{
				__mainPaint.drawLeftAudio(width, height, (AudioEmbeddedInfo) embedded, canvas, false);
			}
			else if (embedded instanceof VideoEmbeddedInfo)
			{
				__mainPaint.drawLeftVideo(width, height, (VideoEmbeddedInfo) embedded, canvas, false);
			}
			else if (embedded instanceof GifEmbeddedInfo)
			{
				addGif((GifEmbeddedInfo) embedded);
			}
		}
		__audioPlayers = new ArrayList<AudioPlayer>(__mainPaint.getAudioPlayerL());
		for (AudioPlayer player : __audioPlayers)
		{
			// Each seek bar runs from 0 to 1, so the timer adds fractions of the clip.
			player.setMax(1);
			player.setProgress(0);
		}
		// Fresh arrays with every slot null, so no audio plays on a new page.
		__players = new MediaPlayer[__audioPlayers.size()];
		__progressSteps = new float[__audioPlayers.size()];
	}
	
	private void addGif(GifEmbeddedInfo info)
	{
		try
		{
			InputStream is = Application.LoadAssetFile(info.getGifValue());
			// When the stream cannot be opened neither list gains an entry, so both stay the same
			// length.
			__movies.add(Movie.decodeStream(is));
			__gifInfos.add(info);
			is.close();
		}
		catch (IOException e)
		{
			Log.e("ImageSinglePageWidget", "cannot read " + info.getGifValue(), e);
		}
	}
	
	/**
	 * Stops the page's audio and seek bars and forgets its GIFs.
	 */
	private void stopPage()
	{
		// Does nothing on the first call, when the arrays are empty.
		for (int i = 0; i < __players.length; i++)
		{
			stopAudio(i);
		}
		if (__seekTimer != null)
		{
			__seekTimer.cancel();
			__seekTimer = null;
		}
		// loadPage refills these through addGif for the new page.
		__gifInfos.clear();
		__movies.clear();
		__selEmbedded = null;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While flipping, before the first page load or before init, touches are consumed and
		// ignored, and the gesture detector sees none.
		if (__isFliping || __pageBitmap == null || !ImageResource.Instance().isReady())
		{
			return true;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				__selEmbedded = hitEmbedded(x, y);
				__tapTaken = __selEmbedded != null;
				break;
			case MotionEvent.ACTION_UP:
				// Opens only when the release hits the same embedded thing as the press; sliding
				// off it cancels.
				if (__selEmbedded != null && __selEmbedded == hitEmbedded(x, y))
				{
					openEmbedded(__selEmbedded);
				}
				__selEmbedded = null;
				break;
		}
		invalidate();
		// Fed after the press handling, so onSingleTapConfirmed sees __tapTaken as this press set
		// it.
		__gesture.onTouchEvent(event);
		return true;
	}
	
	/**
	 * @return the topmost embedded thing under the view point, or null.
	 */
	private EmbeddedInfo hitEmbedded(float x, float y)
	{
		ArrayList<EmbeddedInfo> embeddeds = ImageResource.Instance().__images.get(__imageIndex).getEmbedded();
		// Last to first, so later entries, drawn on top, win.
		for (int i = embeddeds.size() - 1; i >= 0; i--)
		{
			EmbeddedInfo embedded = embeddeds.get(i);
			EmbeddedInfo hit = null;
			if (embedded instanceof TextEmbeddedInfo)
			{
				hit = __mainPaint.isInLeftTextArea(__viewWidth, __viewHeight, x, y, __imageIndex) ? embedded : null;
			}
			else if (embedded instanceof LinkEmbeddedInfo)
			{
				hit = __mainPaint.getLeftLinkValue(__viewWidth, __viewHeight, x, y, __imageIndex);
			}
			else if (embedded instanceof ImageEmbeddedInfo)
			{
				hit = __mainPaint.getLeftImageValue(__viewWidth, __viewHeight, x, y, __imageIndex);
			}
			else if (embedded instanceof AudioEmbeddedInfo)
			{
				hit = __mainPaint.getLeftAudioValue(__viewWidth, __viewHeight, x, y, __imageIndex);
			}
			else if (embedded instanceof VideoEmbeddedInfo)
			{
				hit = __mainPaint.getLeftVideoValue(__viewWidth, __viewHeight, x, y, __imageIndex);
			}
			if (hit != null)
			{
				return hit;
			}
		}
		return null;
	}
	
	/**
	 * Answers a tap on an embedded thing as the double view does; a text only takes the tap.
	 */
	private void openEmbedded(EmbeddedInfo embedded)
	{
		if (embedded instanceof LinkEmbeddedInfo)
		{
			openLink(((LinkEmbeddedInfo) embedded).getLinkType(), ((LinkEmbeddedInfo) embedded).getLinkValue());
		}
		else if (embedded instanceof ImageEmbeddedInfo)
		{
			openLink(((ImageEmbeddedInfo) embedded).getLinkType(), ((ImageEmbeddedInfo) embedded).getLinkValue());
		}
		else if (embedded instanceof AudioEmbeddedInfo)
		{
			// A tap toggles the audio: stops it if playing, otherwise starts it.
			int iAudio = ((AudioEmbeddedInfo) embedded).getAudioID();
			if (__players[iAudio] != null)
			{
				stopAudio(iAudio);
			}
			else
			{
				playAudio(iAudio);
			}
		}
		else if (embedded instanceof VideoEmbeddedInfo)
		{
			VideoEmbeddedInfo video = (VideoEmbeddedInfo) embedded;
			Application.mainActivity.startVideo(video.getVideoValue(), video.getVideoType());
		}
	}
	
	/**
	 * Link type 0 flips to the image numbered by the value (-1: the error hint), 1 opens a URL.
	 */
	private void openLink(int linkType, String value)
	{
		// Any link type other than 1 is taken as a page link.
		if (linkType == 1)
		{
			Application.mainActivity.startUrl(value);
			return;
		}
		try
		{
			// A value of " 7 " flips to image 7; a non-number is only logged.
			int iLinkImage = Integer.parseInt(value.trim());
			if (iLinkImage == -1)
			{
				Application.showHint(CoverConfig.Instance().getValueOfString(R.string.error_linkedpage));
			}
			else
			{
				autoFlipTo(iLinkImage);
			}
		}
		catch (NumberFormatException e)
		{
			Log.e("ImageSinglePageWidget", "not a page: " + value, e);
		}
	}
	
	/**
	 * Plays an embedded audio (an asset, or a URL) and shows its seek bar, which a timer moves
	 * each second by the part of the clip played.
	 */
	private void playAudio(final int audioId)
	{
		AudioPlayer audio = __audioPlayers.get(audioId);
		MediaPlayer player = new MediaPlayer();
		try
		{
			// Type 0 is a packaged asset, opened by file descriptor with its offset and length;
			// other types are parsed as a URI.
			if (audio.getAudioType() == 0)
			{
				AssetFileDescriptor afd = getContext().getAssets().openFd(audio.getPath());
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
			}
			else
			{
				player.setDataSource(getContext(), Uri.parse(audio.getPath()));
			}
			player.setLooping(false);
			// prepare blocks; if setting the source or preparing fails, the player is released and
			// the slot stays null.
			player.prepare();
			player.start();
		}
		catch (IOException e)
		{
			Log.e("ImageSinglePageWidget", "cannot play " + audio.getPath(), e);
			player.release();
			return;
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stopAudio(audioId);
			}
		});
		audio.setProgress(0);
		// A 4000 ms clip gives 0.25 per tick, so the bar reaches 1 after four one-second ticks.
		__progressSteps[audioId] = 1000.0f / player.getDuration();
		__players[audioId] = player;
		// The page's later plays reuse the running timer.
		if (__seekTimer == null)
		{
			__seekTimer = new Timer();
			// Captures the current array; stopPage cancels the timer before drawEmbeddedLayer
			// replaces it.
			final MediaPlayer[] players = __players;
			__seekTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					for (int i = 0; i < players.length; i++)
					{
						if (players[i] != null)
						{
							__audioPlayers.get(i).setProgress(__audioPlayers.get(i).getProgress() + __progressSteps[i]);
						}
					}
					// The task runs on the timer's thread, hence postInvalidate.
					postInvalidate();
				}
			}, 1000, 1000);
		}
		postInvalidate();
	}
	
	private void stopAudio(int audioId)
	{
		// Does nothing for an empty slot, so stopPage and the completion listener may both call
		// it.
		if (__players[audioId] != null)
		{
			__players[audioId].release();
			__players[audioId] = null;
			__audioPlayers.get(audioId).setProgress(0);
			postInvalidate();
		}
	}
}
