/*
 * Handles the widget's broadcasts and layout setup. onUpdate binds each widget's list to
 * WidgetService and wires the refresh, main-screen and like buttons to intents. onReceive handles
 * the custom actions before passing every intent to the base class. Refresh and text-change
 * actions ask the list to reload, which reruns LoremViewsFactory.onDataSetChanged. The like action
 * toggles the stored like flag and icon, and the wallpaper action redraws the background from a
 * stored drawable id.
 */
package com.dalnelio.shiciphy.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.RemoteViews;

import com.dalnelio.shiciphy.PoetryDetailActivity;
import com.dalnelio.shiciphy.R;
import com.dalnelio.shiciphy.model.Total;
import com.dalnelio.shiciphy.model.TotalPoetry;
import com.dalnelio.shiciphy.model.totalMyDateBase;

public class WidgetProvider extends AppWidgetProvider {
	/**
	 * Action strings for the widget's own button broadcasts; CLICK_LIST is read by poetryActivity
	 * as an extra name.
	 */
	public static String CLICK_LIST = "com.dalnelio.shiciphy.widget.poetry_list";
	public static String SET_LIKE_CLICK_ACTION = "com.dalnelio.shiciphy.widget.set_like_click_action";
	public static String NEXT_CLICK_ACTION = "com.dalnelio.shiciphy.widget.click_action";
	private Context context;
  private totalMyDateBase totalDateBase;
	private SharedPreferences share;
  
	@Override
	public void onEnabled(Context context) {
	    System.out.println("进入widgetProvider的onEdnable");
		this.context = context;
		super.onEnabled(context); 
	}
	
  /**
   * Custom actions are matched first; super.onReceive at the end still dispatches the standard
   * widget actions, such as update to onUpdate. The intent must carry an action, since equals is
   * called on it.
   */
  @Override
  public void onReceive(Context ctxt, Intent intent) {
	  System.out.println("进入widgetProvider的onReceive");
	String action = intent.getAction();
	if(action.equals(NEXT_CLICK_ACTION))
	 {
		// Refresh button: marking the words list changed for every instance makes the host call
		// onDataSetChanged, which picks a new random poem.
		AppWidgetManager mgr=AppWidgetManager.getInstance(ctxt);  
		   ComponentName cn = new ComponentName(ctxt, WidgetProvider.class);  
		   mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cn), R.id.words);  
	 }
	else if(action.equals(Total.AppUpdateWidget))
	{
				//更新背景壁纸图片
				RemoteViews views = new RemoteViews(ctxt.getPackageName(), R.layout.widget);
				// Wallpaper branch: the stored WallID is a drawable resource id, with wall1 used
				// when none is saved.
				System.out.println("进入updateWallpage");
				Bitmap bmp; 
			 //从壁纸id得到图片
				share  = ctxt.getSharedPreferences(Total.PreferencesName, Context.MODE_PRIVATE);
			 //得到图片资源int型数据
			 int wallId = share.getInt(Total.WallID, R.drawable.wall1);
			System.out.println("得到的壁纸为" + wallId);
			Resources res = ctxt.getResources();
			 bmp= BitmapFactory.decodeResource(res, wallId);
			 views.setImageViewBitmap(R.id.wallpage, bmp);
			 
			  AppWidgetManager appWidgetManager = AppWidgetManager  
                .getInstance(ctxt);

       ComponentName componentName = new ComponentName(ctxt,  
                WidgetProvider.class);

       // Updating by ComponentName applies these views to every instance of this provider at once.
       appWidgetManager.updateAppWidget(componentName, views);
	}
	else if(action.equals(SET_LIKE_CLICK_ACTION))
	{
		totalDateBase = new totalMyDateBase(ctxt);
		share = ctxt.getSharedPreferences(Total.PreferencesName, Context.MODE_PRIVATE);		

		// Reads the id and like flag saved by the last onDataSetChanged, with 50 and 0 as defaults
		// when none were saved.
		int poetryId = share.getInt(Total.PoetryId, 50);
		
		int isLike = share.getInt(Total.IsLike, 0);
		System.out.println("设置收藏，点击按钮2"+poetryId + isLike);
		Bitmap bmp;
		//根据状态的不同改变收藏的图片  并且在数据库中设置收藏 以便各个activity互相改变
		totalMyDateBase.db.setLike(poetryId, isLike);
		// setLike above receives the flag as it was before this click; the saved flag and the icon
		// are then flipped, e.g. 0 becomes 1 with the checked icon.
		SharedPreferences.Editor editor = share.edit();
		
		Resources res = ctxt.getResources();
			if(isLike == 0){
					editor.putInt(Total.IsLike, 1);
					bmp = BitmapFactory.decodeResource(res, R.drawable.like_checked);
			}
			else{
				editor.putInt(Total.IsLike, 0);
				bmp = BitmapFactory.decodeResource(res, R.drawable.like_enabled);
			}
			editor.commit();
		RemoteViews views = new RemoteViews(ctxt.getPackageName(), R.layout.widget);  
        views.setImageViewBitmap(R.id.setlike, bmp);  
        AppWidgetManager appWidgetManager = AppWidgetManager  
            .getInstance(ctxt);  
        ComponentName componentName = new ComponentName(ctxt,  
            WidgetProvider.class);  
        appWidgetManager.updateAppWidget(componentName, views);  
	}
	else if(action.equals(Total.isLikeUpdate))
	{
		//更新收藏图片
		Bitmap bmp; 
		Resources res = ctxt.getResources();

		// Reads the flag from the static TotalPoetry instead of preferences, so it shows what
		// LoremViewsFactory last published in this process.
		int isLike = TotalPoetry.getIsLike();
		
		if(isLike == 1)
			bmp = BitmapFactory.decodeResource(res, R.drawable.like_checked);
		else
			bmp = BitmapFactory.decodeResource(res, R.drawable.like_enabled);
		RemoteViews views = new RemoteViews(ctxt.getPackageName(), R.layout.widget);  
      views.setImageViewBitmap(R.id.setlike, bmp);  
      AppWidgetManager appWidgetManager = AppWidgetManager  
          .getInstance(ctxt);  
      ComponentName componentName = new ComponentName(ctxt,  
          WidgetProvider.class);  
      appWidgetManager.updateAppWidget(componentName, views);  
	}
    else if(action.equals(Total.TextUpdateWidget))
    {
		  // Text-change broadcast reloads the list like the refresh button, so the factory rereads
		  // size and colour and also picks a new poem.
		  AppWidgetManager mgr=AppWidgetManager.getInstance(ctxt);  
	   ComponentName cn = new ComponentName(ctxt, WidgetProvider.class);  
	   mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cn), R.id.words);  
    }
	
    super.onReceive(ctxt, intent);
  }

  @Override
  public void onUpdate(Context ctxt, AppWidgetManager appWidgetManager,
                       int[] appWidgetIds) {
	  System.out.println("进入widgetProvider的onUpdate");
    // Each widget id gets its own RemoteViews with the same buttons; only extras and data differ
    // per id.
    for (int i=0; i<appWidgetIds.length; i++) {
      Intent svcIntent=new Intent(ctxt, WidgetService.class);

      svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                         appWidgetIds[i]);
      
      // Storing the intent's own URI as its data makes intents for different widget ids unequal
      // under Intent.filterEquals, which ignores extras; otherwise one adapter intent would be
      // reused for all widgets.
      svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));
      
      RemoteViews widget=new RemoteViews(ctxt.getPackageName(), R.layout.widget);
      widget.setRemoteAdapter(appWidgetIds[i], R.id.words, svcIntent);
      
      // Pending intent template for clicks on items of the words list, launching poetryActivity.
      Intent clickIntent = new Intent(ctxt,poetryActivity.class);
      PendingIntent clickPI = PendingIntent.getActivity(ctxt, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      widget.setPendingIntentTemplate(R.id.words, clickPI);
      
      //下一诗设置按钮监听
      Intent onClickIntent = new Intent(ctxt, WidgetProvider.class);  
      onClickIntent.setAction(NEXT_CLICK_ACTION);  
      onClickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
      // Same data step as above: with request code 0 and FLAG_UPDATE_CURRENT, intents equal under
      // filterEquals would share one PendingIntent and the last widget's extras would overwrite
      // the others.
      onClickIntent.setData(Uri.parse(onClickIntent.toUri(Intent.URI_INTENT_SCHEME)));
      PendingIntent onClickPendingIntent = PendingIntent.getBroadcast(ctxt,  
    		  0, onClickIntent, PendingIntent.FLAG_UPDATE_CURRENT); 
      widget.setOnClickPendingIntent(R.id.refresh, onClickPendingIntent);
      
      //进入主界面按钮监听
          Intent intentClick = new Intent(ctxt, PoetryDetailActivity.class);  
          // Flags are 0 here, so an existing matching PendingIntent is reused unchanged.
          PendingIntent pendingIntent = PendingIntent.getActivity(ctxt, 0,  
                  intentClick, 0);  
          // 主界面Button关联启动activity  
          widget.setOnClickPendingIntent(R.id.goto_main, pendingIntent);
          
          //设置收藏 监听
          Intent setLikeIntent = new Intent(ctxt, WidgetProvider.class);  
          setLikeIntent.setAction(SET_LIKE_CLICK_ACTION);  
          setLikeIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
          setLikeIntent.setData(Uri.parse(setLikeIntent.toUri(Intent.URI_INTENT_SCHEME)));
          PendingIntent setlikePendingIntent = PendingIntent.getBroadcast(ctxt,  
        		  0, setLikeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
          widget.setOnClickPendingIntent(R.id.setlike, setlikePendingIntent);
      
      appWidgetManager.updateAppWidget(appWidgetIds[i], widget);
    }

    super.onUpdate(ctxt, appWidgetManager, appWidgetIds);
  }
}
