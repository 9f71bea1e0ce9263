/*
 * Central holder of the constants that the rest of the code shares: byte budgets for bitmaps,
 * asset and SD-card path prefixes, XML attribute and node names, resource file names, format
 * strings and integer mode flags. All members are static, so they are read through the class name
 * and never through an instance. Almost every field is final and fixed at compile time. The
 * exception is MAX_IMAGE_BITMAP_BYTE, which setLimit overwrites at run time, so code that reads it
 * sees whatever value the latest setLimit call left.
 */
package com.cyrinix.magazine.util;

/**
 * 常量类
 * 
 * 
 */
public class Constants {

	// 资源相关
	public final static int MAX_BITMAP_BYTE = 8000000;
	/**
	 * Used only as the numerator in setLimit, so this value caps MAX_IMAGE_BITMAP_BYTE when
	 * setLimit is called with a divider of 1.
	 */
	public final static int MAX_DOUBLE_BITMAP_BYTE = 4000000;
	/**
	 * Not final, so it holds 100000 until setLimit runs and any read made earlier gets that
	 * starting value. Later calls replace it, so the last divider passed to setLimit wins.
	 */
	public static int MAX_IMAGE_BITMAP_BYTE = 100000;

	public final static String PATH_ASSETS = "file:///android_asset/";
	public final static String PATH_SD_CARD = "/sdcard/";
	public final static float PDF_PAGE_SCALE = 1.5f;

	/**
	 * Carries no data and has no state to read. Its one object identity is fixed once the class is
	 * initialised and stays the same for every user of Constants.
	 */
	public static final Object INIT_FLAG = new Object();

	public final static String ATTR_KEY = "key";
	public final static String ATTR_VALUE = "value";
	public final static String ATTR_APP_NAME = "ApplicationName";
	public final static String ATTR_PUBLISHID = "publishId";

	public final static String ATTR_THUMBNAIL_SOURCE = "thumbnailSource";
	public final static String ATTR_SHOW_THUMB = "showThumbnail";
	public final static String ATTR_TEXT_DIRECTION = "textDirection";

	public final static String ATTR_IMAGE_TYPE = "imageType";
	public final static String ATTR_IMAGE_INDEX = "imageIndex";
	public final static String ATTR_IMAGE_SOURCE = "imageSource";
	public final static String ATTR_IMAGE_AUDIO = "imageAudio";

	public final static String ATTR_EMBEDDED_LINK_TYPE = "linkType";
	public final static String ATTR_EMBEDDEDTYPE = "embeddedType";
	public final static String ATTR_EMBEDDED_RESOURCE_TYPE = "resourceType";
	public final static String ATTR_EMBEDDED_CLICK_TYPE = "clickType";
	public final static String ATTR_EMBEDDED_LEFT = "left";
	public final static String ATTR_EMBEDDED_TOP = "top";
	public final static String ATTR_EMBEDDED_WIDTH = "width";
	public final static String ATTR_EMBEDDED_HEIGHT = "height";
	/**
	 * Holds the same string, "imageSource", as ATTR_IMAGE_SOURCE, so lookups through either
	 * constant match the same attribute name.
	 */
	public final static String ATTR_EMBEDDED_IMAGE_RESOURCE = "imageSource";
	public final static String ATTR_EMBEDDED_PREVIEW_IMAGE = "previewImage";
	public final static String ATTR_EMBEDDED_ALPHA = "transparency";

	public final static String ATTR_EMBEDDED_TEXT_FILLBAC = "fillBackground";
	public final static String ATTR_EMBEDDED_TEXT_BACKCOLOA = "backgroundColor";
	public final static String ATTR_EMBEDDED_TEXT_COLOR = "fontColor";
	public final static String ATTR_EMBEDDED_TEXT_FONTSIZE = "fontSize";
	public final static String ATTR_EMBEDDED_TEXT_FONTTYPE = "fontType";
	public final static String ATTR_EMBEDDED_TEXT_ISUNDLINE = "underline";
	public final static String ATTR_EMBEDDED_TEXT_ISITALIC = "italic";
	public final static String ATTR_EMBEDDED_TEXT_ISBOLD = "bold";

	public final static String NODE_PROPERTY = "property";
	public final static String NODE_CONFIGS = "configs";
	public final static String NODE_CUSTOM = "custom";
	public final static String NODE_AUTHOR = "author";
	public final static String NODE_IMAGE = "image";
	/**
	 * Same value as NODE_DESCRIPTION below, so the two names are interchangeable when matching a
	 * "description" node.
	 */
	public final static String NODE_IN_DESC = "description";
	public final static String NODE_FRAME = "frame";
	public final static String NODE_FRAMES = "frames";
	public final static String NODE_PAGE = "page";
	public final static String NODE_PAGES = "pages";
	public final static String NODE_EMBEDDED = "embedded";
	public final static String NODE_EMBEDDEDS = "embeddeds";
	public final static String NODE_COVER_IMAGE = "coverImage";

	public final static String NODE_DESCRIPTION = "description";
	public final static String NODE_CONTACT_URL = "contactemail";
	public final static String NODE_BLOG_URL = "blogurl";
	public final static String NODE_WEBSITE = "website";
	public final static String NODE_INTERNATIONAL = "international";
	public final static String NODE_ADPOSITION = "adPosition";
	public final static String NODE_SHOW_CONTACT = "showContact";
	public final static String NODE_SHOW_AUTHOR = "showAuthor";
	public final static String NODE_SHOW_BLOG = "showBlog";

	public final static String NODE_IN_BOOKMARK = "bookmark";
	public final static String NODE_IN_ADDBOOKMARK = "addbookmark";
	public final static String NODE_IN_DEL_BOOKMARK = "delbookmark";
	public final static String NODE_IN_LIST_BOOKMARK = "bookmarks";
	public final static String NODE_IN_BLOG = "blog";
	public final static String NODE_IN_CONTACT = "contact";
	/**
	 * Duplicates NODE_AUTHOR, and NODE_IN_WEBSITE likewise duplicates NODE_WEBSITE. A change to
	 * one of a pair does not change the other.
	 */
	public final static String NODE_IN_AUTHOR = "author";
	public final static String NODE_IN_WEBSITE = "website";
	public final static String NODE_IN_COVER = "cover";
	public final static String NODE_IN_CANCEL = "cancel";
	public final static String NODE_IN_OK = "ok";

	public final static String NODE_IN_NEXTND = "nextnotready";
	public final static String NODE_IN_NOSD = "nosdcard";
	public final static String NODE_IN_INPUTNO = "inputnumber";
	public final static String NODE_IN_NONO = "nonumber";
	public final static String NODE_IN_NEEDTITLE = "needtitle";
	public final static String NODE_IN_RETURN = "return";
	public final static String NODE_IN_START = "start";
	public final static String NODE_IN_FIRSTPAGE = "firstpage";
	public final static String NODE_IN_LASTPAGE = "lastpage";
	public final static String NODE_IN_ERROR = "error";
	public final static String NODE_IN_BITMAPOOM = "bitmapoom";
	public final static String NODE_IN_SUCCESS = "success";
	public final static String NODE_IN_MUTE_FLIP = "flipSound";
	public final static String NODE_IN_MUTE_MUSIC = "pageMusic";

	public final static String NODE_ORIENTATION_TYPE = "orientationType";
	public final static String NODE_RIGHT_WALLPAPER = "rightWallpaper";
	public final static String NODE_LEFT_WALLPAPER = "leftWallpaper";
	public final static String NODE_NEED_AUDIO = "needAudio";
	public final static String NODE_SET_WALLPAPER = "setWallpaper";
	public final static String NODE_LOCK_ORIENTATION = "lockOrientation";
	public final static String NODE_ADD_COVER = "addCover";

	/**
	 * Fully qualified class names kept as plain strings, so they compare equal to Class.getName()
	 * of the named types. The compiler does not check them, so renaming or moving one of those
	 * classes needs a matching edit here.
	 */
	public final static String VIDEO = "com.cyrinix.magazine.embedded.VideoEmbeddedInfo";
	public final static String LINK = "com.cyrinix.magazine.embedded.LinkEmbeddedInfo";
	public final static String IMAGE = "com.cyrinix.magazine.embedded.ImageEmbeddedInfo";
	public final static String TEXT = "com.cyrinix.magazine.embedded.TextEmbeddedInfo";
	public final static String GIF = "com.cyrinix.magazine.embedded.GifEmbeddedInfo";
	public final static String AUDIO = "com.cyrinix.magazine.embedded.AudioEmbeddedInfo";

	public final static String IMAGE_RESOURCE = "images.xml";
	/**
	 * Pattern for String.format with a single integer: an index of 3 gives "images3.png".
	 */
	public final static String IMAGE_NAME_FORMAT = "images%d.png";
	public final static int THUMBNAIL_PADDING = 10;

	public final static String AUTHOR_TITLE_KEY = "author_title";
	public final static String AUTHOR_CONTENT_KEY = "author_content";

	public final static String BOOKMARK_TEXT_KEY = "bookmark_text";
	public final static String BOOKMARK_TITLE_KEY = "bookmark_title";
	public final static String BOOKMARK_PAGE_KEY = "bookmark_page";
	public final static String BOOKMARK_TEXT_FILE = "bookmark.xml";
	public final static String BOOKMARK_SEL_PAGE = "bookmark_selected_page";

	public final static String SEARCH_TEXT_KEY = "search_text";
	public final static String SEARCH_TITLE_KEY = "search_title";
	public final static String SEARCH_PAGE_KEY = "search_page";
	public final static String SEARCH_TEXT_FILE = "search.xml";
	public final static String SEARCH_SEL_PAGE = "search_selected_page";

	public final static String COVER_FILE_NAME = "cover.xml";
	/**
	 * Pattern for String.format with a page number: 12 gives "page 12.", with the trailing period
	 * kept.
	 */
	public final static String PAGE_WITH_NO = "page %d.";
	/**
	 * Wake-lock and show-mode flags are plain 0/1 int pairs. Nothing ties a flag to its own group,
	 * so a caller can pass a show-mode value where a wake value is expected.
	 */
	public final static int SCREEN_WAKE_UNLOCK = 0;
	public final static int SCREEN_WAKE_LOCK = 1;
	public final static int SHOW_MODE_DAY = 0;
	public final static int SHOW_MODE_NIGHT = 1;
	public final static int CLEAR_FUZZY_SCALE = 6;
	public final static int PRELOAD_REDUCE = 4;

	/**
	 * Recomputes the per-image byte limit from MAX_DOUBLE_BITMAP_BYTE and stores it in the shared
	 * static field, so every later reader sees the new value. A divider of 0 throws
	 * ArithmeticException, and in that case the field keeps its previous value.
	 */
	public static void setLimit(int divider) {
		// Integer division truncates the result. A divider of 8 gives 4000000 / 8 = 500000, while
		// a divider of 3 gives 1333333 rather than 1333333.33.
		MAX_IMAGE_BITMAP_BYTE = MAX_DOUBLE_BITMAP_BYTE / divider;
	}
}
