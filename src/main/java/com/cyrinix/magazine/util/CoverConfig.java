/*
 * Holds the magazine's cover settings and interface text overrides in one lazily created shared
 * object, filled once from the cover.xml asset. The first Instance() call builds the object, and
 * its constructor runs loadFromFile(), which walks the root's direct child elements and copies
 * each recognised element's text into a field; the international and custom blocks are read one
 * level deeper. getValueOfString() merges the text overrides with the app's string resources, and
 * getCoverBitmap() decodes the configured cover image in two passes to limit its memory. Every
 * value also has a plain getter and setter, so a setter changes what all users of the shared
 * object see afterwards.
 */
package com.cyrinix.magazine.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyrinix.magazine.main.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 封面配置，它是单例模式
 * 加载于cover.xml
 *
 */
public class CoverConfig {
	/**
	 * The single shared object; it stays null until the first Instance() call.
	 */
	private static CoverConfig __config=null;
	
	private boolean  __addCover=true;//是否启用封面
	
	private boolean __showAuthor=true;//是否显示作者信息
	
	private boolean __showBlog=true;//是否显示Blog链接
	
	private boolean __showContact=true ;//是否显示Contact信息
	
	/**
	 * Asset path that getCoverBitmap hands to Application.LoadAssetFile; a blank path means no
	 * cover image is decoded.
	 */
	private String __coverPath="";//封面图片的路径
	
	/**
	 * Boxed Boolean, so getLockOrientation returns null if a caller stores null through the
	 * setter.
	 */
	private Boolean __lockOrientation=false;//是否锁定方向
	
	/**
	 * Filled by Integer.parseInt; a non-numeric value in the XML ends the whole load, as described
	 * in loadFromFile.
	 */
	private int __orientationType=0; //屏幕方向类型
	
	private Boolean __needAudio=true;//需要声音
	
	private String __in_Success="";//国际化 保存成功
	
	private String __left_wallpaper="";//国际化
	private String __right_wallpaper="";//国际化
	private String __set_wallpaper="";//国际化 设为壁纸
	
	private String __in_Start="";//国际化
	
	private String __in_Ok="";//国际化
	
	private String __in_Cancel="";//国际化
	
	private String __in_Return="";//国际化
	
	private String __in_Cover="";//国际化
	
	private String __in_Author="";//国际化
	
	private String __in_Blog="";//国际化
	
	private String __in_Contact="";//国际化
	
	private String __in_Website = "";
	
	private String __in_Description = "";

	private String __in_mute_flip="";//国际化
	
	private String __in_mute_music="";//国际化
	
	private String __in_title_bookmark="";//国际化
	private String __in_delete_bookmark="";//国际化
	private String __in_list_bookmark="";//国际化
	private String __in_need_title="";//国际化
	private String __in_title_add_bookmark="";//国际化
	
	private String __in_FirstPage="";//国际化
	
	private String __in_LastPage="";//国际化
	
	private String __in_BitmapOOM="";//国际化
	
	private String __in_NextNotReady="";//国际化
	
	private String __in_Error="";//国际化
	
	private String __in_InputNumber="";//国际化
	
	private String __in_NoSDCard="";//国际化
	
	private String __in_NoNumber="";//国际化
	
	private String __author="";
	
	private String __website="";
	
	private String __description="";
	
	private String __blog_url="";
	
	private String __contact_email="";
	
	/**
	 * Set before parsing starts, so a load that fails partway is never retried by later calls.
	 */
	private boolean __loaded=false;
	
	/**
	 * One map per property element of the custom block, each with the keys "author_title" and
	 * "author_content"; getCustomConfig returns this same list object, not a copy.
	 */
	private ArrayList<HashMap<String, String>> __customConfig=new ArrayList<HashMap<String,String>>();
	
	private CoverConfig(){
		// Parsing happens here, so the first Instance() call pays for reading and parsing the XML.
		loadFromFile();
	}
	
	/**
	 * 单例
	 */
	public static CoverConfig Instance() {
		// Created on first use only; later calls return the same object and never re-read the
		// file.
		if (__config==null) {
			__config=new CoverConfig();
		}
		
		return __config;
	}
	
	/**
	 * cover XML 配置文件
	 */
	public void loadFromFile() {
		// Any call after the first, including the public call from outside, returns at once
		// without touching the fields.
		if (!__loaded) {
			__loaded=true;
			DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
			InputStream is = null;

			try {
				// 创建文档解析器
				DocumentBuilder dombuilder = domfac.newDocumentBuilder();
				// 返回文档资源
				is = Application.LoadAssetFile("cover.xml");
				// 文档读取
				Document doc = dombuilder.parse(is);
				// 获得根节点
				Element root = doc.getDocumentElement();
				
				// Only the root's direct children are checked; whitespace text nodes also appear
				// in this list but match none of the names. Names are compared ignoring case, so
				// both "AddCover" and "addcover" match.
				NodeList configs = root.getChildNodes();
				if (configs != null) {
					for (int i = 0; i < configs.getLength(); i++) {
						Node config = configs.item(i);
						// Boolean.parseBoolean gives true only for "true" in any case; "yes", "1"
						// or an empty element (getNodeValue returns "") all give false, which
						// replaces the default of true.
						if (config.getNodeName().equalsIgnoreCase("addCover")) {
							String sAdd = getNodeValue(config);
							__addCover = Boolean.parseBoolean(sAdd);
						}
						
						if (config.getNodeName().equalsIgnoreCase("showAuthor")) {
							String sShow = getNodeValue(config);
							__showAuthor = Boolean.parseBoolean(sShow);
						}
						
						if (config.getNodeName().equalsIgnoreCase("showBlog")) {
							String sShow = getNodeValue(config);
							__showBlog = Boolean.parseBoolean(sShow);
						}
						
						if (config.getNodeName().equalsIgnoreCase("showContact")) {
							String sShow = getNodeValue(config);
							__showContact = Boolean.parseBoolean(sShow);
						}
						
						// Stored as raw text, with no check that the asset exists; a wrong path
						// only shows up later as a null bitmap.
						if (config.getNodeName().equalsIgnoreCase("coverImage")) {
							__coverPath= getNodeValue(config);
						}
					
						if (config.getNodeName().equalsIgnoreCase("lockOrientation")) {
							String sLock= getNodeValue(config);
							__lockOrientation= Boolean.parseBoolean(sLock);
						}
						
						if (config.getNodeName().equalsIgnoreCase("orientationType")) {
							String sOriType= getNodeValue(config);
							// For example "1" gives 1, but "abc" throws NumberFormatException,
							// which the outer catch swallows, so every element after this one is
							// skipped.
							__orientationType= Integer.parseInt(sOriType);
						}
						
						if (config.getNodeName().equalsIgnoreCase("needAudio")) {
							String sNeed= getNodeValue(config);
							__needAudio= Boolean.parseBoolean(sNeed);
						}
						
						// The inner tag names differ from the field names: "bookmark" fills the
						// bookmark title, "bookmarks" the bookmark list text, "flipSound" and
						// "pageMusic" the two mute labels, and "addbookmark" and "delbookmark" the
						// add and delete texts.
						if (config.getNodeName().equalsIgnoreCase("international")) {
							NodeList internationals = config.getChildNodes();
							if (internationals != null) {
								for (int j = 0; j < internationals.getLength(); j++) {
									Node international = internationals.item(j);
									
									if (international.getNodeName().equalsIgnoreCase("start")) {
										__in_Start = getNodeValue(international);
									}
									
									// Exact names are compared, so "bookmark" and "bookmarks"
									// never fill each other's field.
									if (international.getNodeName().equalsIgnoreCase("bookmark")) {
										__in_title_bookmark = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("addbookmark")) {
										__in_title_add_bookmark = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("delbookmark")) {
										__in_delete_bookmark = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("needtitle")) {
										__in_need_title = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("ok")) {
										__in_Ok = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("success")) {
										__in_Success = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("setWallpaper")) {
										__set_wallpaper = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("leftWallpaper")) {
										__left_wallpaper = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("rightWallpaper")) {
										__right_wallpaper = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("bookmarks")) {
										__in_list_bookmark = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("flipSound")) {
										__in_mute_flip = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("pageMusic")) {
										__in_mute_music = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("cancel")) {
										__in_Cancel = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("return")) {
										__in_Return = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("cover")) {
										__in_Cover = getNodeValue(international);
									}
									
									// The names author, website and description also occur at top
									// level; inside international they fill the label fields,
									// while the top-level branches below fill the content fields.
									if (international.getNodeName().equalsIgnoreCase("author")) {
										__in_Author = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("blog")) {
										__in_Blog = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("contact")) {
										__in_Contact = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("website")) {
										__in_Website = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("description")) {
										__in_Description = getNodeValue(international);
									}

									
									if (international.getNodeName().equalsIgnoreCase("firstpage")) {
										__in_FirstPage = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("lastpage")) {
										__in_LastPage = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("bitmapoom")) {
										__in_BitmapOOM = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("nextnotready")) {
										__in_NextNotReady = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("error")) {
										__in_Error = getNodeValue(international);
									}

									if (international.getNodeName().equalsIgnoreCase("inputnumber")) {
										__in_InputNumber = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("nosdcard")) {
										__in_NoSDCard = getNodeValue(international);
									}
									
									if (international.getNodeName().equalsIgnoreCase("nonumber")) {
										__in_NoNumber = getNodeValue(international);
									}
									
									
								}
							}
						}
						
						//配置
						if (config.getNodeName().equalsIgnoreCase("author")) {
							// Top-level author content, separate from the author label read inside
							// international.
							__author = getNodeValue(config);
						}
						
						if (config.getNodeName().equalsIgnoreCase("website")) {
							__website = getNodeValue(config);
						}
						
						if (config.getNodeName().equalsIgnoreCase("description")) {
							__description = getNodeValue(config);
							// For example "Line one<br>Line two" becomes "Line one\nLine two"; the
							// pattern has no regex metacharacters, so replaceAll acts as a plain
							// replace here.
							__description = __description.replaceAll("<br>", "\n");
						}
						
						if (config.getNodeName().equalsIgnoreCase("custom")) {
							NodeList properties = config.getChildNodes();
							if (properties != null) {
								// Cleared before filling, so a second custom block replaces the
								// rows of the first instead of adding to them.
								__customConfig.clear();
								for (int j = 0; j < properties.getLength(); j++) {
									Node property = properties.item(j);									
									// Children with other names, including whitespace text nodes,
									// are passed over.
									if (property.getNodeName().equalsIgnoreCase("property")) {
										String sKey = getAttrValue(property, "key");
										// A newline is appended to every value: key="Editor"
										// value="x" becomes {"author_title": "Editor",
										// "author_content": "x\n"}.
										String sValue = getAttrValue(property, "value") + "\n";
										
										HashMap<String, String> map = new HashMap<String, String>();
										// Every row uses the same two key names whatever the
										// property's key attribute is; the key attribute only
										// becomes the stored value.
										map.put("author_title", sKey);  
										map.put("author_content", sValue);  
										__customConfig.add(map);
									}
								}
							}
						}
						
						
						
						
						
						// Matched ignoring case, like every other name, so "blogUrl" also fills
						// this field.
						if (config.getNodeName().equalsIgnoreCase("blogurl")) {
							__blog_url= getNodeValue(config);
						}
						
						if (config.getNodeName().equalsIgnoreCase("contactemail")) {
							__contact_email= getNodeValue(config);
						}
					}
				}
			} catch (Exception e) {

			} finally {
				// Runs whether parsing finished or threw; if it threw, fields set before the
				// failure keep their XML values and the rest keep their defaults, and a failure to
				// close is ignored.
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
				}
			}
		}		
	}
	
	/**
	 * Returns the override from cover.xml (or from a setter) when it is non-empty, otherwise the
	 * text of the string resource. For example, button_ok with __in_Ok equal to "" gives the
	 * resource text, and with __in_Ok equal to "OK" gives "OK".
	 */
	public String getValueOfString(int iResId){
		// Looked up for every id, even the ones the default branch then discards.
		String sDefault=getResourceValue(iResId);
		
		switch(iResId){
			case R.string.button_ok	:
				// An empty string means "no override", so an element that is absent or empty in
				// the XML leaves the resource text in place.
				if (!__in_Ok.equals("")) {
					sDefault=__in_Ok;
				}
				break;
				
			case R.string.button_cancel	:
				if (!__in_Cancel.equals("")) {
					sDefault=__in_Cancel;
				}
				break;
				
			case R.string.button_return	:
				if (!__in_Return.equals("")) {
					sDefault=__in_Return;
				}
				break;
				
	
			case R.string.first_page	:
				if (!__in_FirstPage.equals("")) {
					sDefault=__in_FirstPage;
				}
				break;
			
			case R.string.last_page	:
				if (!__in_LastPage.equals("")) {
					sDefault=__in_LastPage;
				}
				break;
				
			case R.string.bitmap_outoutmemory	:
				if (!__in_BitmapOOM.equals("")) {
					sDefault=__in_BitmapOOM;
				}
				break;
			case R.string.page_not_ready	:
				if (!__in_NextNotReady.equals("")) {
					sDefault=__in_NextNotReady;
				}
				break;
	
			case R.string.input_page	:
				if (!__in_InputNumber.equals("")) {
					sDefault=__in_InputNumber;
				}
				break;
			case R.string.error_title	:
				if (!__in_Error.equals("")) {
					sDefault=__in_Error;
				}
				break;
			
			case R.string.error_need_sdcard	:
				if (!__in_NoSDCard.equals("")) {
					sDefault=__in_NoSDCard;
				}
				break;
				
			case R.string.error_linkedpage	:
				if (!__in_NoNumber.equals("")) {
					sDefault=__in_NoNumber;
				}
				break;
	
			case R.string.button_start	:
				if (!__in_Start.equals("")) {
					sDefault=__in_Start;
				}
				break;
	
			case R.string.button_author	:
				if (!__in_Author.equals("")) {
					sDefault=__in_Author;
				}
				break;
				
			case R.string.button_cover	:
				if (!__in_Cover.equals("")) {
					sDefault=__in_Cover;
				}
				break;
				
			case R.string.button_blog	:
				if (!__in_Blog.equals("")) {
					sDefault=__in_Blog;
				}
				break;
				
			case R.string.button_contact:
				if (!__in_Contact.equals("")) {
					sDefault=__in_Contact;
				}
				break;
			
			case R.string.title_website:
				if (!__in_Website.equals("")) {
					sDefault=__in_Website;
				}
				break;

			case R.string.title_desc:
				if (!__in_Description.equals("")) {
					sDefault=__in_Description;
				}
				break;

			case R.string.title_bookmark:
				if (!__in_title_bookmark.equals("")) {
					sDefault=__in_title_bookmark;
				}
				break;

			case R.string.title_add_bookmark:
				if (!__in_title_add_bookmark.equals("")) {
					sDefault=__in_title_add_bookmark;
				}
				break;

			case R.string.delete_bookmark:
				if (!__in_delete_bookmark.equals("")) {
					sDefault=__in_delete_bookmark;
				}
				break;

			case R.string.need_title:
				if (!__in_need_title.equals("")) {
					sDefault=__in_need_title;
				}
				break;
				
			case R.string.success:
				if (!__in_Success.equals("")) {
					sDefault=__in_Success;
				}
				break;
				
			case R.string.mute_flip:
				if (!__in_mute_flip.equals("")) {
					sDefault=__in_mute_flip;
				}
				break;
				
			case R.string.mute_music:
				if (!__in_mute_music.equals("")) {
					sDefault=__in_mute_music;
				}
				break;
				
			case R.string.set_wallpaper:
				if (!__set_wallpaper.equals("")) {
					sDefault=__set_wallpaper;
				}
				break;
				
			case R.string.left_wallpaper:
				if (!__left_wallpaper.equals("")) {
					sDefault=__left_wallpaper;
				}
				break;
				
			case R.string.right_wallpaper:
				if (!__right_wallpaper.equals("")) {
					sDefault=__right_wallpaper;
				}
				break;
				
			case R.string.title_list_bookmark:
				if (!__in_list_bookmark.equals("")) {
					sDefault=__in_list_bookmark;
				}
				break;	
				
			// Ids not listed here return "" instead of their resource text.
			default :
				sDefault="";
				break;
		}
		
		return sDefault;
	}
	
	/**
	 * Returns a downsampled cover image, or null when the path is blank or any step throws.
	 */
	public Bitmap getCoverBitmap(){
		Bitmap bitmap=null;
		// Trimmed, so a path of only spaces counts as no cover.
		if (!__coverPath.trim().equals("")) {
			try{
				InputStream stream= Application.LoadAssetFile(__coverPath);
				
				BitmapFactory.Options opts=new BitmapFactory.Options();
				// bitmap只解码图片大小属性，不解码真实图像数据，这样不占用内存
				opts.inJustDecodeBounds = true;
				// With inJustDecodeBounds set, decodeStream fills only opts.outWidth and
				// opts.outHeight and returns no pixel data.
				BitmapFactory.decodeStream(stream, null, opts);
				// Closed before the second open, so only one stream to the asset is held at a
				// time.
				stream.close();
				// Constants.MAX_BITMAP_BYTE is passed as the pixel budget for computeSampleSize; -1 is
				// passed for its other limit.
				int sampleSize=Application.computeSampleSize(opts, -1, Constants.MAX_BITMAP_BYTE);
				// opts按比例进行缩放，就可以进行
				opts.inSampleSize = Math.max(1, sampleSize);
				// 这时候bitmap才解码图像
				opts.inJustDecodeBounds = false;
				// 第一次解码已读完流，需重新打开
				stream= Application.LoadAssetFile(__coverPath);
				// An inSampleSize of n decodes about 1/n of the width and height; for example n =
				// 2 on a 2000x1500 image gives 1000x750, a quarter of the pixels. Any exception,
				// including a failed open or decode, leaves bitmap null.
				bitmap=BitmapFactory.decodeStream(stream, null, opts);
				stream.close();
			}catch(Exception ex){
				
			}
		}
		
		// Callers must handle null, because every failure path ends here with no image.
		return bitmap;
	}
	
	/**
	 * Thin wrapper so that getValueOfString has a single place where resource text is fetched.
	 */
	private String getResourceValue(int iResId) {
		return Application.getStringFromResource(iResId);
	}
	
	// 获得xml节点的值
	private String getNodeValue(Node node) {
		// Returns the first child whose value is not blank, without trimming it: "<author>\n  Name
		// </author>" has one text child and gives "\n  Name  ". An element with no children, or
		// only blank text, gives "".
		Node child = node.getFirstChild();
		while (child != null) {
			String sValue= child.getNodeValue();
			if (!sValue.trim().equals("")) {
				return sValue;
			}
			child = child.getNextSibling();
		}
		return "";
	}
	
	// 获得xml节点属性的值
	private String getAttrValue(Node node, String sAttr) {
		// Precondition: the node carries the named attribute. getNamedItem returns null when it is
		// missing, and the chained call then throws, which in loadFromFile ends the parse.
		return node.getAttributes().getNamedItem(sAttr).getNodeValue();
	}
	
	public boolean isAddCover() {
		return __addCover;
	}

	/**
	 * Changes only the value held in memory; cover.xml is never rewritten.
	 */
	public void setAddCover(boolean addCover) {
		this.__addCover = addCover;
	}


	public boolean isShowAuthor() {
		return __showAuthor;
	}

	public void setShowAuthor(boolean showAuthor) {
		this.__showAuthor = showAuthor;
	}



	public boolean isShowBlog() {
		return __showBlog;
	}

	public void setShowBlog(boolean showBlog) {
		this.__showBlog = showBlog;
	}

	public boolean isShowContact() {
		return __showContact;
	}

	public void setShowContact(boolean showContact) {
		this.__showContact = showContact;
	}


	public String getCoverPath() {
		return __coverPath;
	}

	public void setCoverPath(String coverPath) {
		this.__coverPath = coverPath;
	}

	/**
	 * Returns the boxed field itself, so it can be null only if a caller set null.
	 */
	public Boolean getLockOrientation() {
		return __lockOrientation;
	}

	public void setLockOrientation(Boolean lockOrientation) {
		this.__lockOrientation = lockOrientation;
	}

	public int getOrientationType() {
		return __orientationType;
	}

	public void setOrientationType(int orientationType) {
		this.__orientationType = orientationType;
	}

	/**
	 * Like getLockOrientation, a boxed Boolean that is null only after a caller sets null.
	 */
	public Boolean getNeedAudio() {
		return __needAudio;
	}

	public void setNeedAudio(Boolean needAudio) {
		this.__needAudio = needAudio;
	}

	public String getIn_Start() {
		return __in_Start;
	}

	/**
	 * The __in_ setters feed getValueOfString: a non-empty value set here replaces the resource
	 * text for the matching id, and setting "" brings the resource text back.
	 */
	public void setIn_Start(String in_Start) {
		this.__in_Start = in_Start;
	}

	public String getIn_Title_Bookmark() {
		return __in_title_bookmark;
	}

	public void setIn_Title_Bookmark(String in_title_bookmark) {
		this.__in_title_bookmark = in_title_bookmark;
	}

	public String getIn_Title_Add_Bookmark() {
		return __in_title_add_bookmark;
	}

	public void setIn_Title_Add_Bookmark(String in_title_add_bookmark) {
		this.__in_title_add_bookmark = in_title_add_bookmark;
	}

	public String getIn_Delete_Bookmark() {
		return __in_delete_bookmark;
	}

	public void setIn_Delete_Bookmark(String in_delete_bookmark) {
		this.__in_delete_bookmark = in_delete_bookmark;
	}

	public String getIn_Need_Title() {
		return __in_need_title;
	}

	public void setIn_Need_Title(String in_need_title) {
		this.__in_need_title = in_need_title;
	}

	public String getIn_Ok() {
		return __in_Ok;
	}

	public void setIn_Ok(String in_Ok) {
		this.__in_Ok = in_Ok;
	}

	public String getIn_Cancel() {
		return __in_Cancel;
	}

	public void setIn_Cancel(String in_Cancel) {
		this.__in_Cancel = in_Cancel;
	}

	public String getIn_Return() {
		return __in_Return;
	}

	public void setIn_Return(String in_Return) {
		this.__in_Return = in_Return;
	}

	public String getIn_Cover() {
		return __in_Cover;
	}

	public void setIn_Cover(String in_Cover) {
		this.__in_Cover = in_Cover;
	}

	public String getIn_Author() {
		return __in_Author;
	}

	public void setIn_Author(String in_Author) {
		this.__in_Author = in_Author;
	}

	public String getIn_Blog() {
		return __in_Blog;
	}

	public void setIn_Blog(String in_Blog) {
		this.__in_Blog = in_Blog;
	}

	public String getIn_Contact() {
		return __in_Contact;
	}

	public void setIn_Contact(String in_Contact) {
		this.__in_Contact = in_Contact;
	}

	public String getIn_FirstPage() {
		return __in_FirstPage;
	}

	public void setIn_FirstPage(String in_FirstPage) {
		this.__in_FirstPage = in_FirstPage;
	}

	public String getIn_LastPage() {
		return __in_LastPage;
	}

	public void setIn_LastPage(String in_LastPage) {
		this.__in_LastPage = in_LastPage;
	}

	public String getIn_BitmapOOM() {
		return __in_BitmapOOM;
	}

	public void setIn_BitmapOOM(String in_BitmapOOM) {
		this.__in_BitmapOOM = in_BitmapOOM;
	}

	public String getIn_NextNotReady() {
		return __in_NextNotReady;
	}

	public void setIn_NextNotReady(String in_NextNotReady) {
		this.__in_NextNotReady = in_NextNotReady;
	}

	public String getIn_Error() {
		return __in_Error;
	}

	public void setIn_Error(String in_Error) {
		this.__in_Error = in_Error;
	}

	public String getIn_InputNumber() {
		return __in_InputNumber;
	}

	public void setIn_InputNumber(String in_InputNumber) {
		this.__in_InputNumber = in_InputNumber;
	}

	public String getIn_NoSDCard() {
		return __in_NoSDCard;
	}

	public void setIn_NoSDCard(String in_NoSDCard) {
		this.__in_NoSDCard = in_NoSDCard;
	}

	public String getIn_NoNumber() {
		return __in_NoNumber;
	}

	public void setIn_NoNumber(String in_NoNumber) {
		this.__in_NoNumber = in_NoNumber;
	}

	/**
	 * Author content from the top-level element, not the label returned by getIn_Author.
	 */
	public String getAuthor() {
		return __author;
	}

	public void setAuthor(String author) {
		this.__author = author;
	}

	public String getWebsite() {
		return __website;
	}

	public void setWebsite(String website) {
		this.__website = website;
	}

	public String getDescription() {
		return __description;
	}

	/**
	 * Stored as given, with no "<br>" conversion; only text loaded from the XML is converted.
	 */
	public void setDescription(String description) {
		this.__description = description;
	}

	public String getBlog_url() {
		return __blog_url;
	}

	public void setBlog_url(String blog_url) {
		this.__blog_url = blog_url;
	}

	public String getContact_email() {
		return __contact_email;
	}

	public void setContact_email(String contact_email) {
		this.__contact_email = contact_email;
	}

	/**
	 * Returns the live list, so a caller that adds or removes rows changes the list every other
	 * caller sees.
	 */
	public ArrayList<HashMap<String, String>> getCustomConfig() {
		return __customConfig;
	}


	/**
	 * Label text for the website entry; the website content itself comes from getWebsite.
	 */
	public String getIn_Website() {
		return __in_Website;
	}

	public void setIn_Website(String in_Website) {
		this.__in_Website = in_Website;
	}

	/**
	 * Label text for the description entry; the description content, with "<br>" already turned
	 * into newlines, comes from getDescription.
	 */
	public String getIn_Description() {
		return __in_Description;
	}

	public void setIn_Description(String in_Description) {
		this.__in_Description = in_Description;
	}
	
}
