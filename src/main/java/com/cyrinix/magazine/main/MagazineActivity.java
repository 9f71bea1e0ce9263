/*
 * Runs the magazine reader screen. It shows either a two-page spread view (landscape) or a
 * one-page view (portrait), with a thumbnail strip, a toolbar and page audio. onCreate chooses the
 * layout from the screen size, and onResume posts onDoubleShow or onSingleShow. These create
 * __handler and call initResource, whose posted loader sends message arg1 0; that refreshes the
 * view and starts loading search text, which reports back with arg1 1. Reading position lives in
 * MagazineConfig as an image index and a page (spread) index, and content comes from the
 * ImageResource singleton. setDoubleImageProgress and setSingleImageProgress turn a new image
 * index into label text, thumbnail selection, button states, audio and an ad refresh, while __busy
 * (set through setBusy) blocks navigation clicks.
 */
package com.cyrinix.magazine.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrinix.magazine.db.BookDB;
import com.cyrinix.magazine.util.Application;
import com.cyrinix.magazine.util.CoverConfig;
import com.cyrinix.magazine.util.MagazineConfig;
import com.cyrinix.magazine.view.ImageDoublePageWidget;
import com.cyrinix.magazine.view.ImageResource;
import com.cyrinix.magazine.view.ImageSinglePageWidget;
import com.cyrinix.magazine.view.PaintContext;
import com.cyrinix.magazine.view.ThumbnailDoubleAdapter;
import com.cyrinix.magazine.view.ThumbnailSingleAdapter;
import com.cyrinix.magazine.view.VideoInfo;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.keyes.youtube.OpenYouTubePlayerActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Text direction 0 means left-to-right, and any other value handled here (1) mirrors indices.
 * Thumbnail positions, arrow buttons and progress labels are all flipped for right-to-left, while
 * the stored image and page indices are not.
 */
public class MagazineActivity extends Activity {
    private final boolean REGISTER_FLAG = true;

    ImageView __backBtn = null; // 后退按钮

    ImageView __nextBtn = null; // 前进按钮

    ImageView __toolbarbgBtn = null; // 工具条背景

    ImageView __muteBtn = null; // 静音按钮

    ImageView __wallpaperBtn = null; // 壁纸按钮

    ImageView __bookmarkBtn = null; // 书签按钮

    ImageView __replayaudioBtn = null; // 重放音频按钮

    ImageView __searchBtn = null; // 搜索按钮

    ImageView __aboutBtn = null; // 关于按钮

    ImageView __testCover = null;

    TextView __indexView = null; // 页码索引

    /**
     * Whether the toolbar should be visible. It is loaded from MagazineConfig in onResume, applied
     * once resources finish loading, and toggled and written back by the public
     * showOrHideToolbar().
     */
    private boolean __showFlag = true; // toolbar 列表显示标志

    /**
     * Set once in onCreate from width > height. It decides which page widget, thumbnail gallery,
     * index units (page or image) and audio routine every other method uses.
     */
    private boolean __isDoubleView = true; // 双版显示

    /**
     * True while the add-bookmark title box is empty or shows the red prompt. The watcher keeps it
     * current, and the OK handler saves a bookmark only when it is false.
     */
    private boolean __isInputNull = true; // 判断书签输入框是否为空

    private Gallery __thumbDoubleView = null;// 缩略图双版显示
    
    private Gallery __thumbSingleView = null;// 缩略图单版显示

    private ImageDoublePageWidget __doubleView; // 双版阅读

    private ImageSinglePageWidget __singleView; // 单版阅读

    public BookDB __bookdb;// 书签数据库

    /**
     * Written only through setBusy. The back, next, page-number and add-bookmark actions all check
     * it and do nothing while it is true.
     */
    private boolean __busy; // 等待处理

    /**
     * Null until onDoubleShow or onSingleShow runs after layout. initResource posts to it, so it
     * must not be called before one of those has assigned this field.
     */
    Handler __handler = null;// 消息处理

    /**
     * The two request codes let onActivityResult tell a page picked in SearchActivity from one
     * picked in BookMarkActivity. Both results then jump to that page the same way.
     */
    private final int SEARCH_REQUEST = 0; /* 搜索请求 */

    private final int BOOKMARK_REQUEST = 1;

    /**
     * Gallery positions here are spreads, so they are compared with and converted to the page
     * index. For example, with 5 spreads in right-to-left mode, tapping position 1 flips to spread
     * 5 - 1 - 1 = 3, because the strip lists spreads in reverse. isDoubleEffective is checked
     * against the raw tapped position, before any mirroring.
     */
    private AdapterView.OnItemClickListener __thumbDoubleListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping the thumbnail already shown does nothing, so the current page is not flipped
            // again. Right-to-left, that thumbnail stands at the mirrored position.
            int shown = MagazineConfig.getPageIndex();
            if (position != (Application.getTextDirection() == 0 ? shown : __doubleView.PageCount() - 1 - shown)) {
            	if(ImageResource.Instance().isDoubleEffective(position)){
            		if(Application.getTextDirection() == 0){
            			__doubleView.autoFlipTo(position);
            		}else{
                        int index = __doubleView.PageCount() - 1 - position;
                        __doubleView.autoFlipTo(index);
            		}
            	}
            }
        }
    };

    
    /**
     * Works like the spread listener, but positions are single images counted by imageCount. With
     * 10 images in right-to-left mode, tapping position 2 flips to image 10 - 1 - 2 = 7.
     */
    private AdapterView.OnItemClickListener __thumbSingleListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int shown = MagazineConfig.getImageIndex();
            if (position != (Application.getTextDirection() == 0 ? shown : ImageResource.Instance().imageCount() - 1 - shown)) {
            	if(ImageResource.Instance().isSingleEffective(position)){
            		if(Application.getTextDirection() == 0){
            			__singleView.autoFlipTo(position);
            		}else{
                		int index = ImageResource.Instance().imageCount() - 1 - position;
                		__singleView.autoFlipTo(index);
            		}
            	}
            }
        }
    };

    /**
     * Plays the audio of a page shown alone: any image in the single view, or the first or last
     * image in the spread view.
     */
    private MediaPlayer __player = null; // 音频

    /**
     * In a spread with audio on both halves, this plays first. Its completion listener then
     * releases it and starts __playerRight.
     */
    private MediaPlayer __playerLeft = null; // 左页音频

    /**
     * Either the second half of a chained spread, or the only clip when just the right half has
     * audio.
     */
    private MediaPlayer __playerRight = null; // 右页音频

    /**
     * Loads images and cover settings, then reports arg1 0 to __handler. initResource posts it as
     * a plain Runnable, so run() executes on the handler's thread inside that message loop rather
     * than as a started thread.
     */
    Thread __initThread = new Thread() {
        @Override
        public void run() {
            ImageResource.Instance().init();
            CoverConfig.Instance().loadFromFile();
            Message msg = __handler.obtainMessage();
            msg.arg1 = 0;
            __handler.sendMessage(msg);
        }
    };

    /**
     * Loads the text used by search, then sends arg1 1 so the handler enables the search button.
     * The message handler posts it to __handler, so it also runs on the handler's thread.
     */
    Thread __searchThread = new Thread() {
        @Override
        public void run() {
            ImageResource.Instance().loadSearchText();
            Message msg = __handler.obtainMessage();
            msg.arg1 = 1;
            __handler.sendMessage(msg);
        }
    };

    /**
     * Left-to-right, back moves one step toward the start (-1). Right-to-left, the same button
     * moves +1, because earlier pages sit to the right. One step is one spread or one image,
     * depending on the active view.
     */
    private View.OnClickListener __backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	// Clicks are dropped while __busy is set, which setBusy() controls from the page
        	// widgets during a flip.
        	if(!__busy){//等待翻页动画结束后才允许点击
        		if(Application.getTextDirection() == 0){
        			if(__isDoubleView){
                        __doubleView.autoFlipBy(-1);
                    }else{
                        __singleView.autoFlipBy(-1);
                    }
        		}else{
                    if(__isDoubleView){
                        __doubleView.autoFlipBy(+1);
                    }else{
                        __singleView.autoFlipBy(+1);
                    }
        		}
        	}
        }
    };

    /**
     * The mirror of the back button: +1 left-to-right and -1 right-to-left, and ignored while a
     * flip is in progress.
     */
    private View.OnClickListener __nextClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	if(!__busy){
	            if(Application.getTextDirection() == 0){
	            	if(__isDoubleView){
	                    __doubleView.autoFlipBy(+1);
	                }else{
	                    __singleView.autoFlipBy(+1);
	                }
	            }else{
	                if(__isDoubleView){
	                    __doubleView.autoFlipBy(-1);
	                }else{
	                    __singleView.autoFlipBy(-1);
	                }
	            }
        	}
        }
    };

    /**
     * Offers the current page image as the wallpaper. The spread view has two cases. At image
     * index 0 or the last image only one page is on screen, so it asks a yes/no question.
     * Otherwise it lets the user pick the left or the right half of the spread. The single view
     * always asks yes/no for the current image.
     */
    public View.OnClickListener __wallpaperClick = new View.OnClickListener() {
		@Override
		final public void onClick(View v) {
			final WallpaperManager myWallpaperManager = WallpaperManager
					.getInstance(getApplicationContext());
			if (__isDoubleView) {
				int index = MagazineConfig.getImageIndex();
				if (index == 0 || index == ImageResource.Instance().imageCount() - 1) {
					// Dialogs are built on Application.mainActivity, which onCreate sets to this
					// activity.
					Activity act = Application.mainActivity;
					AlertDialog.Builder builder = new AlertDialog.Builder(act);
					builder.setTitle(CoverConfig.Instance().getValueOfString(
							R.string.set_wallpaper));
					builder.setPositiveButton(CoverConfig.Instance()
							.getValueOfString(R.string.button_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// The index is read again when OK is pressed, not captured
									// when the dialog opened, so it reflects the page shown at
									// that moment.
									int index = MagazineConfig.getImageIndex();
									Bitmap bitmap = ImageResource.Instance().getImage(index);
									// A null bitmap means nothing is set and no hint appears. An
									// IOException from setBitmap is only printed, so the success
									// hint is shown only when setting the wallpaper succeeds.
									if (bitmap != null) {
										try {
											myWallpaperManager.setBitmap(bitmap);
											Application.showHint(CoverConfig
													.Instance().getValueOfString(
															R.string.success));
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
							});
					builder.setNegativeButton(CoverConfig.Instance()
							.getValueOfString(R.string.button_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							});
					builder.show();
				} else {
					Activity act = Application.mainActivity;
					AlertDialog.Builder builder = new AlertDialog.Builder(act);
					String[] items = { CoverConfig.Instance().getValueOfString(
							R.string.left_wallpaper),
							CoverConfig.Instance().getValueOfString(
									R.string.right_wallpaper) };
					// Items are ordered left, then right. See the comment below for how a choice
					// maps to an image.
					builder.setItems(items, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int item) {
									// The item is 0 for the left entry and 1 for the right, so
									// adding it to the current image index picks that half of the
									// spread. For index 5, "right" sets image 6; right-to-left, the
									// left half holds image 6.
									int index = MagazineConfig.getImageIndex() + (Application.getTextDirection() == 0 ? item : 1 - item);
									Bitmap bitmap = ImageResource.Instance().getImage(index);
									if (bitmap != null) {
										try {
											myWallpaperManager.setBitmap(bitmap);
											Application.showHint(CoverConfig.Instance().getValueOfString(R.string.success));
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
							});
					builder.setNegativeButton(CoverConfig.Instance()
							.getValueOfString(R.string.button_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							});
					builder.show();
				}
			} else {
				Activity act = Application.mainActivity;
				AlertDialog.Builder builder = new AlertDialog.Builder(act);
				builder.setTitle(CoverConfig.Instance().getValueOfString(
						R.string.set_wallpaper));
				builder.setPositiveButton(CoverConfig.Instance()
						.getValueOfString(R.string.button_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								int index = MagazineConfig.getImageIndex();
								Bitmap bitmap = ImageResource.Instance().getImage(index);
								if (bitmap != null) {
									try {
										myWallpaperManager.setBitmap(bitmap);
										Application.showHint(CoverConfig
												.Instance().getValueOfString(
														R.string.success));
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								
							}
						});
				builder.setNegativeButton(CoverConfig.Instance()
						.getValueOfString(R.string.button_cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								
							}
						});
				builder.show();

			}

		}
	};
    /**
     * Edits two sound flags in a multi-choice dialog. checkedItems starts as a copy of the stored
     * flags, and the list listener changes only that copy. MagazineConfig is updated only on OK,
     * so Cancel discards the edits.
     */
    public View.OnClickListener __muteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity act = Application.mainActivity;
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            String[] items = { CoverConfig.Instance().getValueOfString(R.string.mute_flip),
                    CoverConfig.Instance().getValueOfString(R.string.mute_music) };
            final boolean[] checkedItems = { MagazineConfig.getMuteFlipFlag(),
                    MagazineConfig.getMuteMusicFlag() };
            builder.setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            // Item 0 is the flip-sound flag and item 1 is the music flag, matching
                            // the order of items and checkedItems. Other values are ignored.
                            switch (which) {
                            case 0:
                                checkedItems[0] = isChecked;
                                break;
                            case 1:
                                checkedItems[1] = isChecked;
                                break;
                            default:
                                break;
                            }
                        }
                    });
            builder.setPositiveButton(CoverConfig.Instance().getValueOfString(R.string.button_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            MagazineConfig.setMuteFlipFlag(checkedItems[0]);
                            MagazineConfig.setMuteMusicFlag(checkedItems[1]);
                            // A true music flag means music plays: it starts replayAudio and
                            // shows the "unmute" icon.
                            boolean musicOn = MagazineConfig.getMuteMusicFlag();
                            boolean flipSoundOn = MagazineConfig.getMuteFlipFlag();
                            if (musicOn) {
                                __muteBtn.setImageResource(R.drawable.unmute); // 播放音乐
                                replayAudio();
                            } else {
                                __muteBtn.setImageResource(R.drawable.mute); // 静音
                                stopAudio();
                            }

                            // This second check decides the icon: it shows unmute when either
                            // sound is on, overriding the icon just set. For example, with music
                            // off and flip sound on, audio stops but the icon ends as unmute.
                            if (!musicOn && !flipSoundOn) {
                                __muteBtn.setImageResource(R.drawable.mute); // 静音
                            } else {
                                __muteBtn.setImageResource(R.drawable.unmute); // 播放音乐
                            }

                            // Buttons are refreshed because replay availability depends on the
                            // music flag. In the spread view, enableButtons is given the page
                            // index and page count instead of image values.
                            int iIndex = MagazineConfig.getImageIndex();
                            int iPage = MagazineConfig.getPageIndex();
                            int singleCount = ImageResource.Instance().imageCount();
                            int doubleCount = ImageResource.Instance().pageCount();
                            int iCount = singleCount;
                            if (__isDoubleView) {
                                iCount = doubleCount;
                                iIndex = iPage;
                            }
                            enableButtons(iIndex, iCount);
                        }
                    });
            builder.setNegativeButton(CoverConfig.Instance().getValueOfString(R.string.button_cancel),
                    null);
            builder.show();
        }
    };
    /**
     * Bookmark menu used when the current page may be bookmarked. Item 0 opens the bookmark list,
     * and item 1 asks for a title and adds a bookmark for the current image.
     */
    public View.OnClickListener __bookmarkClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity act = Application.mainActivity;
            __isInputNull = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setTitle(CoverConfig.Instance().getValueOfString(R.string.title_bookmark));
            String[] items = { CoverConfig.Instance().getValueOfString(R.string.title_list_bookmark),
                    CoverConfig.Instance().getValueOfString(R.string.title_add_bookmark) };
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item)
                {
                    // The chosen bookmark comes back to onActivityResult under BOOKMARK_REQUEST.
                    if (item == 0)
                    {
                        Intent bookmark = new Intent();
                        bookmark.setClass(getApplicationContext(), BookMarkActivity.class);
                        startActivityForResult(bookmark, BOOKMARK_REQUEST);
                    } else {
                    	if(!__busy){
	                        boolean willHide = false;
	                        int index = MagazineConfig.getImageIndex();
	                        // The stored index is already the spread's first image. A spread is
	                        // blocked from bookmarking if either of its two images has
	                        // hideBookmarkBtn set. The first and last images have no partner, so
	                        // only that one entry is read.
	                        if (__isDoubleView) {
	                            if(index == 0 || index == ImageResource.Instance().imageCount()-1){
	                                willHide = ImageResource.Instance().hideBookmarkBtn[index];
	                            }else {
	                                willHide = ImageResource.Instance().hideBookmarkBtn[index] || ImageResource.Instance().hideBookmarkBtn[index + 1];
	                            }
	                        } else {
	                            willHide = ImageResource.Instance().hideBookmarkBtn[index];
	                        }
	                        // A blocked page just returns: the menu has already closed and no
	                        // title dialog appears.
	                        if(willHide){return;}
	                        Activity act = Application.mainActivity;
	                        __isInputNull = true;
	                        AlertDialog.Builder builder = new AlertDialog.Builder(act);
	                        // The watcher keeps __isInputNull in step with this box. The flag was
	                        // reset just above, so a dialog opened earlier cannot leave it false.
	                        final EditText input = new EditText(act);
	                        input.addTextChangedListener(watcher);
	                        builder.setTitle(CoverConfig.Instance().getValueOfString(R.string.title_add_bookmark));

	                        builder.setView(input);
	                        builder.setPositiveButton(CoverConfig.Instance().getValueOfString(R.string.button_ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton){
                                            String value = input.getText().toString().trim();
                                            try {
                                                // Reflection calls can throw, and any exception in
                                                // this handler is caught and printed below.
                                                if (!__isInputNull) {
                                                    input.setTextColor(Color.BLACK);
                                                    int imageIndex = MagazineConfig.getImageIndex();
            										String sTitleFormat = Application.getStringFromResource(R.string.page_title_format);
            										// The title comes from a format resource applied to
            										// the 1-based image number. For example, image index
            										// 4 is formatted with 5.
            										String sTitle = String.format(sTitleFormat, imageIndex + 1);
                                                    // Input that is only whitespace passes the empty
                                                    // check but is not saved here, and mShowing is not
                                                    // changed on this path.
                                                    if (value.trim().equals("")) {
                                                    } else {
                                                        ImageResource.Instance().addBookDB(sTitle, value, imageIndex);
                                                        // After a save, the button offers only the bookmark
                                                        // list. The next enableButtons call sets the
                                                        // listener again from hideBookmarkBtn.
                                                        __bookmarkBtn.setOnClickListener(__bookmarkUnClick);
                                                        // Sets the private mShowing field of the dialog's
                                                        // superclass through reflection. The empty-title
                                                        // branch sets it to false, so the dismiss that
                                                        // follows this click is skipped and the dialog stays
                                                        // open with the prompt. This branch and the Cancel
                                                        // button set it back to true so the dialog can
                                                        // close.
                                                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                                        field.setAccessible(true);
                                                        field.set(dialog, true);
                                                    }
                                                } else {
                                                    // The prompt text replaces the input and fires the
                                                    // watcher, so __isInputNull is set again: a second OK
                                                    // with the prompt still in place is not saved.
                                                    input.setTextColor(Color.RED);
                                                    input.setText(CoverConfig.Instance().getValueOfString(R.string.need_title));
                                                    __isInputNull = true;
                                                    Field field =  dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                                    field.setAccessible(true);
                                                    field.set(dialog, false);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
	                        // Restores mShowing to true in case an empty-title OK left it false.
	                        // Without this, Cancel could not close the dialog.
	                        builder.setNegativeButton(CoverConfig.Instance().getValueOfString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton){
                                        	try {
                                                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                                field.setAccessible(true);
                                                field.set(dialog, true);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
	                        builder.show();
                    	}
                    }
                }
            });
            builder.setNegativeButton(CoverConfig.Instance().getValueOfString(R.string.button_cancel), null);
            builder.show();
        }
    };

    /**
     * Reduced menu with only the bookmark list. enableButtons installs it when the current page or
     * spread has hideBookmarkBtn set, and the add path installs it right after a save.
     */
    public View.OnClickListener __bookmarkUnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity act = Application.mainActivity;
            __isInputNull = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setTitle(CoverConfig.Instance().getValueOfString(R.string.title_bookmark));
            String[] items = { CoverConfig.Instance().getValueOfString(R.string.title_list_bookmark) };
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    Intent bookmark = new Intent();
                    bookmark.setClass(getApplicationContext(), BookMarkActivity.class);
                    startActivityForResult(bookmark, BOOKMARK_REQUEST);
                }
            });
            builder.setNegativeButton(CoverConfig.Instance().getValueOfString(R.string.button_cancel), null);
            builder.show();
        }
    };

    // 书签标题输入实时监控
    private TextWatcher watcher = new TextWatcher() {
        public void afterTextChanged(final Editable s) {
        }

        public void beforeTextChanged(final CharSequence s, final int start,
                final int count, final int after) {
            __isInputNull = true;
        }

        public void onTextChanged(final CharSequence s, final int start,
                final int before, final int count) {
            try {
                if (s.length() == 0) {
                    __isInputNull = true;
                } else {
                    __isInputNull = false;
                }
            } catch (Exception e) {
            }
        }

    };

    /**
     * Replays the clip or clips of the current image or spread through replayAudio. That call
     * stops any audio still playing first.
     */
    public View.OnClickListener __replayClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            replayAudio();
        }
    };

    /**
     * onResume disables this button until search text is loaded. The page picked in SearchActivity
     * returns through onActivityResult under SEARCH_REQUEST.
     */
    private View.OnClickListener __searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), SearchActivity.class);
            startActivityForResult(intent, SEARCH_REQUEST);

        }
    };

    /**
     * Opens the cover screen. onResume opens the same screen by itself when a cover is configured
     * and has not been shown yet.
     */
    private View.OnClickListener __aboutClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent cover = new Intent();
            cover.setClass(getApplicationContext(), CoverActivity.class);
            startActivity(cover);
        }
    };

    /**
     * Asks for a page number, prefilled with the 1-based current image number, and flips there.
     * Ignored while a flip is running.
     */
    private View.OnClickListener __indexListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	if(!__busy){
	            Activity activity = Application.mainActivity;
	            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
	            final EditText input = new EditText(activity);
	            final int index = MagazineConfig.getImageIndex();
	            final String sPageText = Integer.toString(index + 1);
	            input.setText(sPageText);
	            alert.setTitle(CoverConfig.Instance().getValueOfString(R.string.input_page));
	            alert.setView(input);
	            alert.setPositiveButton(CoverConfig.Instance().getValueOfString(R.string.button_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String value = input.getText().toString().trim();
                                try {
                                	// Typed text is 1-based, so "7" becomes image index 6. In the
                                	// spread view, pageIndex converts it to the spread holding
                                	// that image. Non-numeric input throws NumberFormatException,
                                	// which is swallowed, and an index that fails the effective
                                	// check is ignored.
                                	int index = Integer.parseInt(value) - 1;
                                    if (__isDoubleView) {
                                    	index = ImageResource.Instance().pageIndex(index);
                                    	if(ImageResource.Instance().isDoubleEffective(index)){
                                    		__doubleView.autoFlipTo(index);
                                    	}
                                    } else {
                                    	if(ImageResource.Instance().isSingleEffective(index)){
                                    		__singleView.autoFlipTo(index);
                                    	}
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });

	            alert.setNegativeButton(CoverConfig.Instance().getValueOfString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });
	            alert.show();
        	}
        }
    };

    /**
     * Used by single clips and by the last clip of a chain. On completion it releases every player
     * through stopAudio.
     */
    private MediaPlayer.OnCompletionListener __onAudioComplete = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            stopAudio();
        }
    };

    /**
     * Set only on the left player when both halves of a spread have audio. It releases __player
     * and __playerLeft, then starts the right player, which playAudio has already prepared.
     */
    private MediaPlayer.OnCompletionListener __onLeftAudioComplete = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            stopPartAudio();
            __playerRight.start();
        }
    };
    
    /**
     * Stores the screen size and this activity in Application statics, which other methods use for
     * dialogs and layout. It reloads bookmarks, inflates the layout, wires every button and
     * chooses the spread view for landscape or the single view otherwise.
     */
    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取屏幕大小
        int vWidth = dm.widthPixels; // 获取屏幕分辨率宽度
        int vHeight = dm.heightPixels;
        Application.viewWidth = vWidth;
        Application.viewHeight = vHeight;
        Application.context = this.getApplicationContext();
        Application.mainActivity = this;

        Application.setFullScreen(this);

        // 加载书签
        ImageResource.Instance().__bookmarkInfos = new ArrayList<>();
        __bookdb = new BookDB(this);

        // The bookmark list is replaced with an empty one just before this call, and __bookdb is
        // created before it.
        ImageResource.Instance().loadBookmark();
        // Must come before the findViewById calls below; without it they find no views.
        setContentView(R.layout.main);

        String vb = Build.VERSION.RELEASE; // 获取Android版本类型
        // The leading digits of the release string are parsed. For "4.4" the version is 4, for
        // "15" it is 15; a release named without a number gives 0.
        String vMajor = vb.replaceAll("^(\\d*).*$", "$1");
        Application.version = vMajor.isEmpty() ? 0 : Integer.parseInt(vMajor);

        __doubleView = (ImageDoublePageWidget) findViewById(R.id.main_doubleview);
        __singleView = (ImageSinglePageWidget) findViewById(R.id.main_singleview);
        __thumbDoubleView = (Gallery) findViewById(R.id.thumb_doubleview);
        __thumbDoubleView.setOnItemClickListener(__thumbDoubleListener);
        __thumbSingleView = (Gallery) findViewById(R.id.thumb_singleview);
        __thumbSingleView.setOnItemClickListener(__thumbSingleListener);
        __backBtn = (ImageView) findViewById(R.id.btn_back);
        __nextBtn = (ImageView) findViewById(R.id.btn_next);
        __indexView = (TextView) findViewById(R.id.text_index);
        __backBtn.setOnClickListener(__backClick);
        __nextBtn.setOnClickListener(__nextClick);
        __toolbarbgBtn = (ImageView) findViewById(R.id.btn_background);
        __bookmarkBtn = (ImageView) findViewById(R.id.btn_bookmark);
        __wallpaperBtn = (ImageView) findViewById(R.id.btn_wallpaper);
        __muteBtn = (ImageView) findViewById(R.id.btn_mute);
        __replayaudioBtn = (ImageView) findViewById(R.id.btn_replay_audio);
        __searchBtn = (ImageView) findViewById(R.id.btn_search);
        __aboutBtn = (ImageView) findViewById(R.id.btn_about);

        __wallpaperBtn.setOnClickListener(__wallpaperClick);
        __bookmarkBtn.setOnClickListener(__bookmarkClick);
        __muteBtn.setOnClickListener(__muteClick);
        __replayaudioBtn.setOnClickListener(__replayClick);
        __searchBtn.setOnClickListener(__searchClick);
        __aboutBtn.setOnClickListener(__aboutClick);

        // Landscape, including a wider-than-tall window, gets the two-page view and its thumbnail
        // strip. Portrait or square gets the single view.
        if (vWidth > vHeight) {
            __doubleView.setVisibility(View.VISIBLE);
            __singleView.setVisibility(View.GONE);
            __thumbDoubleView.setVisibility(View.VISIBLE);
            __thumbSingleView.setVisibility(View.GONE);
            __isDoubleView = true;
        } else {
            __doubleView.setVisibility(View.GONE);
            __singleView.setVisibility(View.VISIBLE);
            __thumbDoubleView.setVisibility(View.GONE);
            __thumbSingleView.setVisibility(View.VISIBLE);
            __isDoubleView = false;
        }
    }

    /**
     * Runs on every resume. It rebuilds the thumbnail adapters, restores the toolbar preference
     * and posts the show routine, so loading restarts each time the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();

        initThumbnails();

        __showFlag = MagazineConfig.getShowToolbar();

        // The shown view's routine is posted to run after layout. It assigns __handler and calls
        // initResource, so that view is refreshed once the resources are loaded.
        if (__isDoubleView) {
            __doubleView.post(new Runnable() {
                @Override
                public void run() {
                    onDoubleShow();
                    Log.i(null, "onDoubleShow();");
                }
            });
        } else {
            __singleView.post(new Runnable() {
                @Override
                public void run() {
                    onSingleShow();
                    Log.i(null, "onSingleShow();");
                }
            });
        }

        // Search stays disabled until the handler receives arg1 0 with search text already loaded,
        // or arg1 1 (or -1).
        __searchBtn.setEnabled(false);
        __searchBtn.setImageResource(R.drawable.search_disable);

        // The cover opens on top of the reader only if covers are enabled and MagazineConfig says
        // it has not been shown.
        boolean bAddCover = CoverConfig.Instance().isAddCover();
        if(bAddCover){
            if(!MagazineConfig.getCoverShown()){
                // 封面页
                Intent cover = new Intent();
                cover.setClass(getApplicationContext(), CoverActivity.class);
                startActivity(cover);
            }
        }
    }

    /**
     * Besides logging, it creates the handler that finishes loading for the spread view. arg1 0
     * arrives after images and cover settings load: it applies the toolbar flag, redraws the
     * spread, enables the page-number dialog and either posts the search loader or enables search.
     * arg1 1 and -1 only enable search.
     */
    private void onDoubleShow() {
        if (Application.getScreenWidth(this) > Application.getScreenHeight(this)) {
            Log.i(null, "onDoubleShow();this.showDialog();");
        }

        __handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 0) {
                    showOrHideToolbar(__showFlag);
                    __doubleView.refresh();
                    __indexView.setOnClickListener(__indexListener);
                    if (!ImageResource.Instance().hasLoadSearch()) {
                        // The search loader runs later on this same handler and sends arg1 1 when
                        // done.
                        __handler.post(__searchThread);
                    } else {
                        __searchBtn.setEnabled(true);
                        __searchBtn.setImageResource(R.drawable.search);
                    }
                }

                if (msg.arg1 == -1) {
                    __searchBtn.setEnabled(true);
                    __searchBtn.setImageResource(R.drawable.search);
                }

                if (msg.arg1 == 1) {
                    __searchBtn.setEnabled(true);
                    __searchBtn.setImageResource(R.drawable.search);
                }
            }
        };

        // Called only after __handler is assigned, because initResource posts to it.
        initResource();
    }

    /**
     * Same loading sequence as onDoubleShow, but refreshes the single-page view.
     */
    private void onSingleShow() {
        if (Application.getScreenWidth(this) < Application.getScreenHeight(this)) {
            Log.i(null, "onSingleShow();this.showDialog();");
        }

        __handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 0) {
                    showOrHideToolbar(__showFlag);
                    __singleView.refresh();
                    __indexView.setOnClickListener(__indexListener);
                    if (!ImageResource.Instance().hasLoadSearch()) {
                        __handler.post(__searchThread);
                    } else {
                        __searchBtn.setEnabled(true);
                        __searchBtn.setImageResource(R.drawable.search);
                    }
                }

                if (msg.arg1 == -1){
                    __searchBtn.setEnabled(true);
                    __searchBtn.setImageResource(R.drawable.search);
                }

                if (msg.arg1 == 1) {
                    __searchBtn.setEnabled(true);
                    __searchBtn.setImageResource(R.drawable.search);
                }
            }
        };

        initResource();
    }

    /**
     * Releases the page bitmaps of both widgets, including the hidden one, and stops all audio
     * when the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        __doubleView.freeBitmaps();
        __singleView.freeBitmaps();
        stopAudio();
        super.onStop();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public int getRequestedOrientation() {
        return super.getRequestedOrientation();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Both child screens return the chosen page as a string extra holding an image index. The
     * single view moves straight to it. The spread view first converts it with pageIndex, so "8"
     * goes to pageIndex(8). A non-numeric extra throws NumberFormatException.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SEARCH_REQUEST) {
            if (resultCode == RESULT_OK) {
                String sPage = data.getCharSequenceExtra("search_selected_page").toString();
                int iPage = Integer.parseInt(sPage);
                int iIndex = ImageResource.Instance().pageIndex(iPage);
                if (__isDoubleView) {
                    __doubleView.moveTo(iIndex);
                } else {
                    __singleView.moveTo(iPage);
                }
            }
        }

        if (requestCode == BOOKMARK_REQUEST) {
            if (resultCode == RESULT_OK) {
                String sPage = data.getCharSequenceExtra("bookmark_selected_page").toString();
                int iPage = Integer.parseInt(sPage);
                int iIndex = ImageResource.Instance().pageIndex(iPage);
                if (__isDoubleView) {
                    __doubleView.moveTo(iIndex);
                } else {
                    __singleView.moveTo(iPage);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the toolbar while loading. The arg1 0 message restores it from __showFlag once the
     * posted loader has run.
     */
    public void initResource() {
        showOrHideToolbar(false);
        __handler.post(__initThread);
    }

    /**
     * Toggles the toolbar and saves the new state, so the next onResume restores it.
     */
    public void showOrHideToolbar() {
        showOrHideToolbar(!__showFlag);
        MagazineConfig.setShowToolbar(!__showFlag);
        __showFlag = !__showFlag;
    }

    /**
     * false hides every toolbar control and both thumbnail strips. true shows the navigation
     * controls and places them by the thumbnail setting: around the active strip, or along the
     * bottom edge when thumbnails are off. It then shows the other toolbar buttons on top.
     */
    private void showOrHideToolbar(boolean show) {
        if(!show){
            __thumbDoubleView.setVisibility(View.GONE);
            __thumbSingleView.setVisibility(View.GONE);
            __nextBtn.setVisibility(View.GONE);
            __indexView.setVisibility(View.GONE);
            __backBtn.setVisibility(View.GONE);
            __toolbarbgBtn.setVisibility(View.GONE);
            __bookmarkBtn.setVisibility(View.GONE);
            __wallpaperBtn.setVisibility(View.GONE);
            __muteBtn.setVisibility(View.GONE);
            __replayaudioBtn.setVisibility(View.GONE);
            __searchBtn.setVisibility(View.GONE);
            __aboutBtn.setVisibility(View.GONE);
        } else{
            __backBtn.setVisibility(View.VISIBLE);
            __backBtn.bringToFront();
            __indexView.setVisibility(View.VISIBLE);
            __indexView.bringToFront();
            __nextBtn.setVisibility(View.VISIBLE);
            __nextBtn.bringToFront();

            // With thumbnails shown, back and next are centred vertically at the sides and the
            // page label sits above the strip. The toolbar background is then resized from the
            // strip's width.
            if(Application.getShowThumbnail()){
                if(__isDoubleView){
                    __thumbDoubleView.setVisibility(View.VISIBLE);
                    __thumbDoubleView.bringToFront();
                    bringToLeftAbove(__backBtn, R.id.thumb_doubleview);
                    bringToRightAbove(__nextBtn, R.id.thumb_doubleview);
                    bringToCenterAbove(__indexView, R.id.thumb_doubleview);
                    resetToolbarPosition(__thumbDoubleView);
                } else {
                    __thumbSingleView.setVisibility(View.VISIBLE);
                    __thumbSingleView.bringToFront();
                    bringToLeftAbove(__backBtn, R.id.thumb_singleview);
                    bringToRightAbove(__nextBtn, R.id.thumb_singleview);
                    bringToCenterAbove(__indexView, R.id.thumb_singleview);
                    resetToolbarPosition(__thumbSingleView);
                }
            } else{
                __thumbDoubleView.setVisibility(View.GONE);
                __thumbSingleView.setVisibility(View.GONE);
                bringToBottom(__backBtn);
                bringToBottomCenter(__indexView);
                bringToBottomRight(__nextBtn);
            }

            __toolbarbgBtn.setVisibility(View.VISIBLE);
            __toolbarbgBtn.bringToFront();
            __bookmarkBtn.setVisibility(View.VISIBLE);
            __bookmarkBtn.bringToFront();
            __wallpaperBtn.setVisibility(View.VISIBLE);
            __wallpaperBtn.bringToFront();
            __muteBtn.setVisibility(View.VISIBLE);
            __muteBtn.bringToFront();
            __replayaudioBtn.setVisibility(View.VISIBLE);
            __replayaudioBtn.bringToFront();
            __searchBtn.setVisibility(View.VISIBLE);
            __searchBtn.bringToFront();

            // The about button appears only when a cover is configured, matching the width that
            // resetToolbarPosition subtracts for it.
            boolean bAddCover = CoverConfig.Instance().isAddCover();
            if(bAddCover){
                __aboutBtn.setVisibility(View.VISIBLE);
                __aboutBtn.bringToFront();
            } else {
                __aboutBtn.setVisibility(View.GONE);
            }
        }
    }
    
    
    /**
     * Sizes the page label to its text width plus 20 pixels of padding. It sizes the toolbar
     * background to the given strip's width minus the widths of the visible toolbar buttons. For
     * example, an 800-pixel strip with five 60-pixel buttons and a 60-pixel about button gives a
     * 440-pixel background. getWidth is 0 before layout, so an early call uses the full strip
     * width.
     */
    private void resetToolbarPosition(View view){
    	String sProgress = __indexView.getText().toString();

        PaintContext context = new PaintContext(null, 0, 0, 0);
        context.initTypeface((int) __indexView.getTextSize(), Typeface.NORMAL);
        int iProgressWidth = context.getStringWidth(sProgress);

        iProgressWidth = iProgressWidth + 20;
        ViewGroup.LayoutParams lp = __indexView.getLayoutParams();

        lp.width = iProgressWidth;
        __indexView.setLayoutParams(lp);
        __indexView.setBackgroundResource(R.drawable.progress_bg);

        int iBookmarkWidth = __bookmarkBtn.getWidth();
        int iWallpaperWidth = __wallpaperBtn.getWidth();
        int iMuteWidth = __muteBtn.getWidth();
        int iReplayWidth = __replayaudioBtn.getWidth();
        int iSearchWidth = __searchBtn.getWidth();

        int iAboutWidth = 0;
        boolean bAddCover = CoverConfig.Instance().isAddCover();
        if(bAddCover){
            iAboutWidth = __aboutBtn.getWidth();
        }

        int iBookWidth = view.getWidth();
        int iWidth = iBookWidth - iBookmarkWidth - iWallpaperWidth - iMuteWidth - iReplayWidth - iSearchWidth - iAboutWidth;
        lp = __toolbarbgBtn.getLayoutParams();
        lp.width = iWidth;
        __toolbarbgBtn.setBackgroundResource(R.drawable.toolbar_bg);
        __toolbarbgBtn.setLayoutParams(lp);
    }

    /**
     * Takes the image index of the spread's first image. It updates the label, the mirrored
     * thumbnail selection and the back/next state in spread units, plays the spread's audio (in
     * the spread view) and refreshes the ad. For example, with 10 images at index 3, the label is
     * "4-5 / 10" left-to-right and "10 / 5-4" right-to-left. At index 0 or 9 only one number is
     * shown.
     */
    public void setDoubleImageProgress(int currentIndex) {
    	int iIndex = 0;
        int iTotalPageCount = 0;
        int iTotalImageCount = 0;

        iTotalPageCount = __doubleView.PageCount();
        iTotalImageCount = __doubleView.ImageCount();

        String sProgress = "";
        if (currentIndex == 0 || currentIndex == iTotalImageCount - 1) {// 首页、尾页
            if (Application.getTextDirection() == 1) {
                sProgress = String.format("%d / %d", iTotalImageCount, currentIndex + 1);
            } else {
                sProgress = String.format("%d / %d", currentIndex + 1, iTotalImageCount);
            }
            __indexView.setText(sProgress);
        } else {
            if (Application.getTextDirection() == 1) {
                sProgress = String.format("%d / %d-%d", iTotalImageCount, currentIndex + 2, currentIndex + 1);
            } else {
                sProgress = String.format("%d-%d / %d", currentIndex + 1, currentIndex + 2, iTotalImageCount);
            }
            __indexView.setText(sProgress);
        }

        // Converts the image index to its spread index, which is then mirrored for a right-to-left
        // strip. For example, spread 1 of 6 becomes position 4.
        iIndex = ImageResource.Instance().pageIndex(currentIndex);
        int index = iIndex;
        if (Application.getTextDirection() == 1) {
        	index = iTotalPageCount - index - 1;
        }

        // Selecting scrolls the strip to the spread. The posted reset clears the highlight after
        // that scroll, so the thumbnail listener's own check is what prevents re-flipping the
        // current page.
        __thumbDoubleView.setSelection(index);
        __thumbDoubleView.post(new Runnable() {
            public void run() {
            	__thumbDoubleView.setSelection(AdapterView.INVALID_POSITION);
            }
        });
        
        resetToolbarPosition(__thumbDoubleView);
        enableButtons(iIndex, iTotalPageCount);
        
        // Audio follows the spread layout: the first and last images play alone, and inner spreads
        // play both halves.
        if (__isDoubleView) {
            if (currentIndex == 0 || currentIndex == iTotalImageCount - 1) {// 首页、尾页
                playAudio(currentIndex);
            } else {
                playAudio(currentIndex, currentIndex + 1);
            }
        }

        requestAdmob();
    }

    /**
     * Single-view version for one image index: the label shows one number (reversed order
     * right-to-left), the thumbnail position is mirrored and buttons use the image index and
     * count. With 10 images, index 2 reads "3 / 10", or "10 / 3" right-to-left, and selects
     * position 7 there.
     */
    public void setSingleImageProgress(int currentIndex) {
        int iIndex = 0;
        int iTotalImageCount = 0;
        
        String sProgress = "";

        iTotalImageCount = ImageResource.Instance().imageCount();

        if (Application.getTextDirection() == 1) {
            sProgress = String.format("%d / %d", iTotalImageCount, currentIndex + 1);
        } else {
            sProgress = String.format("%d / %d", currentIndex + 1, iTotalImageCount);
        }
        __indexView.setText(sProgress);

        int index = currentIndex;
        if (Application.getTextDirection() == 1) {
        	index = iTotalImageCount - index - 1;
        }
        
        __thumbSingleView.setSelection(index);
        __thumbSingleView.post(new Runnable() {
            public void run() {
            	__thumbSingleView.setSelection(AdapterView.INVALID_POSITION);
            }
        });

        // Keeps MagazineConfig's page index in step with the image now shown.
        iIndex = ImageResource.Instance().pageIndex(currentIndex);
        MagazineConfig.setPageIndex(iIndex);
        resetToolbarPosition(__thumbSingleView);
        enableButtons(currentIndex, iTotalImageCount);

        if (!__isDoubleView) {
            playAudio(currentIndex);
        }

        requestAdmob();
    }

    /**
     * Builds new adapters for both strips, sized by the current spread and image counts, whether
     * or not that strip is visible.
     */
    private void initThumbnails() {
		int iPageCount = ImageResource.Instance().pageCount();
		int iImageCount = ImageResource.Instance().imageCount();
		ThumbnailDoubleAdapter adapterDouble = new ThumbnailDoubleAdapter(
				iPageCount);
		__thumbDoubleView.setAdapter(adapterDouble);

		ThumbnailSingleAdapter adapterSingle = new ThumbnailSingleAdapter(
				iImageCount);
		__thumbSingleView.setAdapter(adapterSingle);
	}

	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.demo_message);
		builder.setTitle(R.string.demo_title);
		builder.setPositiveButton(R.string.button_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog,
							final int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
    }

    private void showError(int errorDescription) {
        String sMsg = CoverConfig.Instance().getValueOfString(errorDescription);
        showError(sMsg);
    }

    private void showError(String errorDescription) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errorDescription);
        builder.setTitle(CoverConfig.Instance().getValueOfString(R.string.error_title));
        builder.setPositiveButton(CoverConfig.Instance().getValueOfString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        builder.create().show();
    }

    /**
     * index and count are in the active view's units: spreads in the spread view, images in the
     * single view. Left-to-right, back is disabled at index 0 or below and next at count - 1 or
     * above. Right-to-left swaps the two buttons. For example, with count 6 and index 5, next is
     * disabled left-to-right and back right-to-left. It also sets replay availability and the
     * bookmark listener for the page(s) shown.
     */
    private void enableButtons(int index, int count) {
        if (Application.getTextDirection() == 0) {
            if (index <= 0) {
                __backBtn.setEnabled(false);
                __backBtn.setImageResource(R.drawable.back_disable);
            } else {
                __backBtn.setEnabled(true);
                __backBtn.setImageResource(R.drawable.back);
            }

            if (index >= count - 1) {
                __nextBtn.setEnabled(false);
                __nextBtn.setImageResource(R.drawable.next_disable);
            } else {
                __nextBtn.setEnabled(true);
                __nextBtn.setImageResource(R.drawable.next);
            }

        } else {
            if (index <= 0) {
                __nextBtn.setEnabled(false);
                __nextBtn.setImageResource(R.drawable.next_disable);
            } else {
                __nextBtn.setEnabled(true);
                __nextBtn.setImageResource(R.drawable.next);
            }

            if (index >= count - 1) {
                __backBtn.setEnabled(false);
                __backBtn.setImageResource(R.drawable.back_disable);
            } else {
                __backBtn.setEnabled(true);
                __backBtn.setImageResource(R.drawable.back);
            }
        }

        boolean musicOn = MagazineConfig.getMuteMusicFlag();

        if (__isDoubleView) {
        	// Spread units are turned back into the first image of the spread. Image 0 and the
        	// last image are alone on screen, so only that one image's audio and bookmark flag are
        	// checked.
        	int imageIndex = ImageResource.Instance().imageIndex(index);
            if(imageIndex == 0 || imageIndex == ImageResource.Instance().imageCount()-1){
                String sAudio = ImageResource.Instance().getAudioName(imageIndex);
                if (sAudio.trim().equals("")) {
                    __replayaudioBtn.setEnabled(false);
                    __replayaudioBtn.setImageResource(R.drawable.replay_audio_disable);
                } else {
                    if (musicOn) {
                        __replayaudioBtn.setEnabled(true);
                        __replayaudioBtn.setImageResource(R.drawable.replay_audio);
                    } else {
                        __replayaudioBtn.setEnabled(false);
                        __replayaudioBtn.setImageResource(R.drawable.replay_audio_disable);
                    }
                }

                // A page with hideBookmarkBtn set gets the list-only menu instead of the add
                // option.
                if (ImageResource.Instance().hideBookmarkBtn[imageIndex]) {
                    __bookmarkBtn.setOnClickListener(__bookmarkUnClick);
                } else {
                    __bookmarkBtn.setOnClickListener(__bookmarkClick);
                }
            } else{
                // Inner spread: replay is enabled when music is on and at least one half has
                // audio. Bookmarking is blocked if either half has hideBookmarkBtn set.
                String sAudio = ImageResource.Instance().getAudioName(imageIndex);
                String rAudio = ImageResource.Instance().getAudioName(imageIndex + 1);
                if (sAudio.trim().equals("") && rAudio.trim().equals("")) {
                    __replayaudioBtn.setEnabled(false);
                    __replayaudioBtn.setImageResource(R.drawable.replay_audio_disable);
                } else {
                	if (musicOn && (!sAudio.trim().equals("") || !rAudio.trim().equals(""))) {
                        __replayaudioBtn.setEnabled(true);
                        __replayaudioBtn.setImageResource(R.drawable.replay_audio);
                    } else {
                        __replayaudioBtn.setEnabled(false);
                        __replayaudioBtn.setImageResource(R.drawable.replay_audio_disable);
                    }
                }

                if (ImageResource.Instance().hideBookmarkBtn[imageIndex] || ImageResource.Instance().hideBookmarkBtn[imageIndex + 1]) {
                    __bookmarkBtn.setOnClickListener(__bookmarkUnClick);
                } else {
                    __bookmarkBtn.setOnClickListener(__bookmarkClick);
                }
            }
        } else{// 单版确定音频按钮可用性
            // Single view: index is already an image index, so it reads the audio name and
            // bookmark flag directly.
            String sAudio = ImageResource.Instance().getAudioName(index);
            if (sAudio.trim().equals("")) {
                __replayaudioBtn.setEnabled(false);
                __replayaudioBtn.setImageResource(R.drawable.replay_audio_disable);
            } else {
            	if (musicOn) {
                    __replayaudioBtn.setEnabled(true);
                    __replayaudioBtn.setImageResource(R.drawable.replay_audio);
                } else {
                    __replayaudioBtn.setEnabled(false);
                    __replayaudioBtn.setImageResource(R.drawable.replay_audio_disable);
                }
            }

            if (ImageResource.Instance().hideBookmarkBtn[index]) {
                __bookmarkBtn.setOnClickListener(__bookmarkUnClick);
            } else {
                __bookmarkBtn.setOnClickListener(__bookmarkClick);
            }
        }
    }

    /**
     * Guards the back, next, page-number and add-bookmark actions; no other method in this class
     * changes __busy.
     */
    public void setBusy(boolean busy) {
        __busy = busy;
    }

    public void startUrl(String url) {
        if (!url.trim().equals("")) {
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                url = "http://" + url;
            }
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    }
    
    public void startVideo(String path, int type) {
	    Application.videoInfo = new VideoInfo(type, path);
	    
	    if(type == 0){
	        try {
	            if(path == null || path.equals("")){
	                
	            }else{
	                Intent video = new Intent(this, VideoActivity.class);
	                startActivity(video);  
	            }
	        } catch (Exception e) {
		        Log.i(null, e.getMessage());
		    }
	    }else{
            try {
            	int index = path.indexOf("youtube");
            	if(index == -1){
            		Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(path), "video/mp4");
                    startActivity(intent);
            	}else{
            		Uri uri = Uri.parse(path);
                    // A link without a "v" parameter gives a null id, which is concatenated as the
                    // text "null".
                    String id = uri.getQueryParameter("v");
                    String cmd = "ytv://"+id;
                    Intent lVideoIntent = new Intent(null, Uri.parse(cmd), this, OpenYouTubePlayerActivity.class);
                    startActivity(lVideoIntent);
            	}
	        } catch (Exception e) {
	        	Log.i(null, e.getMessage());
	        }
	    }
    }
    
    /**
     * Stops whatever is playing, then plays one asset clip only if music is enabled and the image
     * has a non-blank audio name. The descriptor can be closed after setDataSource because the
     * player already holds the data source. prepare() runs synchronously on the calling thread,
     * and any failure is printed and leaves no clip playing.
     */
    public void playAudio(int index) {
        stopAudio();
        boolean musicOn = MagazineConfig.getMuteMusicFlag();
        if (musicOn) {
        	try {
                String sAudio = ImageResource.Instance().getAudioName(index);
                if (!sAudio.trim().equals("")) {
                    __player = new MediaPlayer();
                    __player.setOnCompletionListener(__onAudioComplete);
                    __player.setLooping(false);

                    AssetManager assetMgr = this.getAssets();
                    AssetFileDescriptor afd = assetMgr.openFd(sAudio);
                    __player.reset();
                    __player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    __player.prepare();
                    __player.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Stops existing audio, then handles a spread. If both halves have clips, left plays first and
     * right is prepared to be started by __onLeftAudioComplete. If only one half has a clip, that
     * one plays with the normal completion listener. If neither does, nothing plays. Music must be
     * enabled in all cases.
     */
    public void playAudio(int indexLeft, int indexRight) {
        stopAudio();
        boolean musicOn = MagazineConfig.getMuteMusicFlag();
        if (musicOn){
        	try {
        		String lAudio = ImageResource.Instance().getAudioName(indexLeft);
        		String rAudio = ImageResource.Instance().getAudioName(indexRight);
        		if (!lAudio.trim().equals("") && !rAudio.trim().equals("")) {
                	__playerLeft = new MediaPlayer();
                    __playerLeft.setOnCompletionListener(__onLeftAudioComplete);
                    __playerLeft.setLooping(false);
    
                    AssetManager assetMgr = this.getAssets();
                    AssetFileDescriptor afdLeft = assetMgr.openFd(lAudio);
                    __playerLeft.reset();
                    __playerLeft.setDataSource(afdLeft.getFileDescriptor(), afdLeft.getStartOffset(), afdLeft.getLength());
                    afdLeft.close();
                    
    	        	__playerRight = new MediaPlayer();
                    __playerRight.setOnCompletionListener(__onAudioComplete);
                    __playerRight.setLooping(false);
                    
                    AssetFileDescriptor afdRight = assetMgr.openFd(rAudio);
                    __playerRight.reset();
                    __playerRight.setDataSource(afdRight.getFileDescriptor(), afdRight.getStartOffset(), afdRight.getLength());
                    afdRight.close();
                    
                    // Both players are prepared before the left one starts, so the right clip can
                    // begin as soon as the left finishes.
                    __playerRight.prepare();
                    __playerLeft.prepare();
    				__playerLeft.start();
            	} else if (!rAudio.trim().equals("")) {
            		__playerRight = new MediaPlayer();
                    __playerRight.setOnCompletionListener(__onAudioComplete);
                    __playerRight.setLooping(false);
                    
                    AssetManager assetMgr = this.getAssets();
                    AssetFileDescriptor afd = assetMgr.openFd(rAudio);
                    __playerRight.reset();
                    __playerRight.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    
                    __playerRight.prepare();
    				__playerRight.start();
            	} else if (!lAudio.trim().equals("")) {
            		Log.i(null, "__playerLeft-start");
            		__playerLeft = new MediaPlayer();
            		__playerLeft.setOnCompletionListener(__onAudioComplete);
                    __playerLeft.setLooping(false);
                    
                    AssetManager assetMgr = this.getAssets();
                    AssetFileDescriptor afd = assetMgr.openFd(lAudio);
                    __playerLeft.reset();
                    __playerLeft.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    
                    __playerLeft.prepare();
                    __playerLeft.start();
                    Log.i(null, "__playerLeft-end");
            	}
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Reads the current image index and uses the same layout rule as setDoubleImageProgress: the
     * first and last images alone, inner spreads as left and right clips.
     */
    public void replayAudio(){
        int iIndex = MagazineConfig.getImageIndex();
        if (__isDoubleView) {
        	if(iIndex == 0 || iIndex == ImageResource.Instance().imageCount()-1){
        		playAudio(iIndex);
        	}else{
            	playAudio(iIndex, iIndex+1);
            }
        } else {
        	playAudio(iIndex);
        }
    }
    
    /**
     * Releases only the single-clip and left players, leaving the right player to continue a
     * chained spread. Exceptions from release are swallowed.
     */
    public void stopPartAudio() {
        if (__player != null || __playerLeft != null) {
            try {
            	if(__player != null){
            		__player.release();
            	}
            	if(__playerLeft != null){
            		__playerLeft.release();
            	}
            } catch (Exception e) {

            }
        }
    }

    /**
     * Releases every player that has been created. onStop, each new playback, completion and
     * muting all route through here.
     */
    public void stopAudio() {
        if (__player != null || __playerLeft != null || __playerRight != null) {
        	try {
            	if(__player != null){
            		__player.release();
            	}
            	if(__playerLeft != null){
            		__playerLeft.release();
            	}
            	if(__playerRight != null){
            		__playerRight.release();
            	}
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each placement helper replaces the view's layout params with new wrap-content RelativeLayout
     * params. Rules, margins and sizes set earlier are dropped. This one pins the view to the
     * parent's bottom edge.
     */
    private void bringToBottom(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(params);
    }

    private void bringToBottomRight(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view.setLayoutParams(params);
    }

    private void bringToBottomCenter(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view.setLayoutParams(params);
    }

    /**
     * Places the view at the parent's right edge, centred vertically.
     */
    private void bringToRightAbove(View view, int target) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view.setLayoutParams(params);
    }

    /**
     * Places the view at the parent's left edge, centred vertically.
     */
    private void bringToLeftAbove(View view, int target) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        view.setLayoutParams(params);
    }

    /**
     * Places the view directly above the view whose id is target, centred horizontally.
     */
    private void bringToCenterAbove(View view, int target) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, target);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view.setLayoutParams(params);
    }

    /**
     * Called after every page change. It creates the banner once, and only when a publisher id is
     * configured; otherwise it returns without doing anything. The banner is added as the last
     * child of the top layout. Each call loads an ad with the shared request and places the banner
     * at the top when the configured position is "0", or at the bottom for any other number. A
     * non-numeric position throws NumberFormatException.
     */
    public void requestAdmob() {
    	if (__adView == null) {
			String sPublishId = Application.getPublishId();
			if (sPublishId == null || "".equals(sPublishId))
				return;
			Log.i(null, sPublishId);
			__adView = new AdView(this, AdSize.BANNER, sPublishId);
			RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.top_layout);
			topLayout.addView(__adView, topLayout.getChildCount());
		}

		if (__adRequest == null) {
			__adRequest = new AdRequest();
		}

		__adView.loadAd(__adRequest);

		int position = Integer.parseInt(Application.getAdmobPosition());
		if (position == 0) {
			bringToTop(__adView);
		} else {
			bringToBottom(__adView);
		}

		__adView.bringToFront();
	}
    
    /**
     * Pins the view to the parent's top edge, replacing its previous layout params.
     */
    private void bringToTop(View view) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		view.setLayoutParams(params);
	}
    
    /**
     * Created lazily by requestAdmob and reused for every later ad load.
     */
    AdRequest __adRequest = null;
	AdView __adView = null;
}
