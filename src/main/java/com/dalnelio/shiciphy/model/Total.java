/*
 * Shared constants: the SharedPreferences file name and keys used by the widget code, the
 * broadcast action strings it sends and receives, and two mutable static ints.
 */
package com.dalnelio.shiciphy.model;

public class Total {
	public static final String PreferencesName = "WALLPAGESETTING";
	public static final String WallID = "WALLPAGEID";
	public static final String TEXTCOLOR = "textColor";
	public static final String TEXTSIZE = "textSize";
	public static final String STARTCOUNT = "startCount";
	public static final int STARTID = 1;
	public static final int ENDID = 200;			//美文的总篇数
	public static final String POETRYCOUNT = "portryCount";
	public static int poetryId = 0;			//现在壁纸边上的美文    用于设置收藏
	
	/*小部件发送的广播的名称*/		
	public static final String PoetryId = "com.xjy.PoetryId";
	/**
	 * PoetryId and IsLike also serve as SharedPreferences keys in LoremViewsFactory and
	 * WidgetProvider, not only as action names.
	 */
	public static final String IsLike = "com.xjy.IsLike";
	public static final String TextUpdateWidget = "com.xjy.appTextChangedWidgetUpdate";
	public static final String AppUpdateWidget = "com.xjy.appWidgetUpdate";
	public static final String isLikeUpdate = "com.xjy.isLikeUpdate";
	
	public static int likePoetryId = 0;			//是否收藏此美文 
}
