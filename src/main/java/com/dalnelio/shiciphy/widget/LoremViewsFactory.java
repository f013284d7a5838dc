/*
 * Supplies the three rows of the widget's list. On each data refresh it picks a random poem from
 * mydb and puts its title, author and text into the items array. It also publishes the poem's id
 * and like flag to TotalPoetry and SharedPreferences. getViewAt builds one text row per item with
 * the stored colour and size, and broadcasts isLikeUpdate so WidgetProvider redraws the like icon.
 */
package com.dalnelio.shiciphy.widget;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.dalnelio.shiciphy.DB.mydb;
import com.dalnelio.shiciphy.R;
import com.dalnelio.shiciphy.model.Total;
import com.dalnelio.shiciphy.model.TotalPoetry;
import com.dalnelio.shiciphy.model.poetry;
import com.dalnelio.shiciphy.model.totalMyDateBase;

import java.util.Random;

@SuppressLint("NewApi")
public class LoremViewsFactory implements RemoteViewsService.RemoteViewsFactory {
	/**
	 * Static, so every factory instance shares and overwrites the same three strings; the literals
	 * show only until the first onDataSetChanged.
	 */
	private static final String[] items={
											"title",
											"author",
											"content"
};
	private SharedPreferences shared ; 
  private int textColor ; 
  private int textSize ;
  private totalMyDateBase totalDateBase;
  private int appWidgetId;
  private Context ctxt=null;
  private mydb myDateBase;
  
  public LoremViewsFactory(Context ctxt, Intent intent) {
    System.out.println("进入loremviewFactiry");
	this.ctxt=ctxt;
    appWidgetId =
        intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                           AppWidgetManager.INVALID_APPWIDGET_ID);
    
    //数据库
    myDateBase = new mydb(this.ctxt);
  }

  @Override
  public void onCreate() {
    // no-op
  }

  @Override
  public void onDestroy() {
    // no-op
  }

  /**
   * Always 3: position 0 is the title, 1 the author, 2 the text.
   */
  @Override
  public int getCount() {
    return(items.length);
  }
  
  /**
   * textColor and textSize come from the last onDataSetChanged; the size is applied only on API 16
   * and up, where setTextViewTextSize exists.
   */
  @SuppressLint("NewApi")
@Override
  public RemoteViews getViewAt(int position) {
    RemoteViews row=new RemoteViews(ctxt.getPackageName(), R.layout.row);
    row.setTextViewText(android.R.id.text1, items[position]);
    row.setTextColor(android.R.id.text1, textColor);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    row.setTextViewTextSize(android.R.id.text1, TypedValue.COMPLEX_UNIT_DIP,textSize);
    }
    //在这里发送广播
    Intent updateIntent = new Intent();
    // Sent on every row build, so one refresh of three rows sends three broadcasts.
    updateIntent.setAction(Total.isLikeUpdate);
		ctxt.sendBroadcast(updateIntent);
		
    return row;
  }

  @Override
  public RemoteViews getLoadingView() {
    return(null);
  }

  @Override
  public int getViewTypeCount() {
    return(1);
  }

  @Override
  public long getItemId(int position) {
    return(position);
  }

  @Override
  public boolean hasStableIds() {
    return(true);
  }

  @Override
  public void onDataSetChanged() {
	  
	  //得到文字颜色和大小
	  shared  = ctxt.getSharedPreferences(Total.PreferencesName, Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = shared.edit();
	// 50 is both the default and the trigger: when the stored value is 50, whether absent or
	// actually 50, the count is reread with getPoetryCount and saved, so later refreshes skip the
	// query.
	int count = shared.getInt(Total.POETRYCOUNT, 50);
	if(count == 50)
	  {
  	  count = myDateBase.getPoetryCount(); 
  	  System.out.println("重置最大边界为+" + count);
  	  editor.putInt(Total.POETRYCOUNT, count);
  	  editor.commit();
	  }
	
	System.out.println("共有诗词" + count);
		
	//------------------初始化数据库------------------//
	totalDateBase = new totalMyDateBase(this.ctxt);
		
	//得到随机数生成诗
	Random rand = new Random();
	// nextInt(count) yields 0 to count-1, so ids run 1 to count, e.g. 1 to 200 for a count of 200;
	// count must be above zero.
	int id = rand.nextInt(count) + 1;
	System.out.println("进入dateSetChange"+ id);
	
	//生成诗词信息
	poetry po = myDateBase.selectOne(id);

	//生成诗词
	items[0] = po.getTitle();
	items[1] = po.getAuthor();
	items[2] = po.getContent();
	
	TotalPoetry.setPoetryId(po.getId());
	TotalPoetry.setIsLike(po.getIsLike());

	//编辑诗词id和收藏状态
	  
	editor.putInt(Total.PoetryId, po.getId());
	// The WidgetProvider like-button handler reads these saved values back.
	editor.putInt(Total.IsLike, po.getIsLike());
		
	editor.commit();
	  
	// Defaults are 17 dip and opaque black.
	textSize = shared.getInt(Total.TEXTSIZE, 17);
	textColor = shared.getInt(Total.TEXTCOLOR, Color.BLACK);
	System.out.println("得到的四句" + items[0] + items[1] + items[2] );
  }
}
