/*
 * Shows a cover-flow carousel of wallpaper images and saves the tapped one as the widget
 * background. onCreate builds the CoverFlow, gives it an adapter over the drawable ids and
 * installs a click listener. A click writes the chosen drawable id to the "WALLPAGESETTING"
 * preferences, toasts its name and broadcasts an update action. onResume adjusts the action bar of
 * the parent activity, so this screen expects to run inside a tab host.
 */
package com.dalnelio.shiciphy;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalnelio.shiciphy.adapter.CoverFlow;
import com.dalnelio.shiciphy.adapter.CoverFlowImageAdapter;
import com.dalnelio.shiciphy.widget.poetryActivity;

public class BackgroundActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CoverFlow cf = new CoverFlow(this);
		cf.setBackgroundColor(Color.rgb(132, 132, 132));
		
		// Order matters: a click at position pos stores mImageIds[pos], and the switch below names
		// positions 0 to 10, so these eleven entries and the toast names must stay aligned; for
		// example, tapping the second card stores R.drawable.wall9.
		final Integer[] mImageIds = { R.drawable.wall1,R.drawable.wall9,
				R.drawable.wall3, R.drawable.wall2,
				R.drawable.wall4, R.drawable.wall5, R.drawable.wall6,
				R.drawable.wall7, R.drawable.wall8, R.drawable.wall10 ,R.drawable.wall11};
		Class[] target = {poetryActivity.class,SettingsActivity.class};

		CoverFlowImageAdapter imageAdapter = new CoverFlowImageAdapter(this, mImageIds,target);
		
		cf.setAdapter(imageAdapter);
		// Opens with the second image (index 1) centred.
		cf.setSelection(1, true);
		cf.setAnimationDuration(1000);
		
		cf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
				SharedPreferences share=getSharedPreferences("WALLPAGESETTING",MODE_PRIVATE); 
				SharedPreferences.Editor editor = share.edit();
				// The stored value is a drawable resource id, not a position, so readers of
				// "WALLPAGEID" can use it directly as a resource.
				editor.putInt("WALLPAGEID",mImageIds[pos]); 
				// commit writes synchronously, so the value is saved before the broadcast below
				// asks receivers to reload it.
				editor.commit(); 
				switch (pos) {
				case 0:
					Toast.makeText(BackgroundActivity.this, "已设置壁纸为： 杨柳依依",
							Toast.LENGTH_LONG).show();
					break;
				case 1:
					Toast.makeText(BackgroundActivity.this, "已设置壁纸为：安之若素",
							Toast.LENGTH_LONG).show();
					break;
				case 2:
					Toast.makeText(BackgroundActivity.this, "已设置壁纸为：阡陌红尘",
							Toast.LENGTH_LONG).show();
					break;
				case 3:
					Toast.makeText(BackgroundActivity.this, "已设置壁纸为：一叶孤舟",
							Toast.LENGTH_LONG).show();
					break;
				case 4:
					Toast.makeText(BackgroundActivity.this, "已设置壁纸为：出水芙蓉",
							Toast.LENGTH_LONG).show();
					break;
				case 5:
					Toast.makeText(BackgroundActivity.this, "已设置壁纸为：冷月花魂",
							Toast.LENGTH_LONG).show();
					break;
				case 6:
					Toast.makeText(BackgroundActivity.this, "已设置壁纸为：彼岸花开",
							Toast.LENGTH_LONG).show();
					break;
				case 7:
					Toast.makeText(BackgroundActivity.this, "已设置壁纸为：孤舟蓑笠",
							Toast.LENGTH_LONG).show();
					break;
				case 8:
					Toast.makeText(BackgroundActivity.this, "已设置壁纸为：壮丽河山",
							Toast.LENGTH_LONG).show();
					break;
				case 9:
					Toast.makeText(BackgroundActivity.this, "已设置壁纸为：滚滚红尘",
							Toast.LENGTH_LONG).show();
					break;
				case 10:
					Toast.makeText(BackgroundActivity.this, "已设置壁纸为：雄飞雌从",
							Toast.LENGTH_LONG).show();
					break;

				}
				System.out.println("设置的壁纸为"+share.getInt("WALLPAGEID",0));
				//插件更新背景
				Intent intent = new Intent();
			    // Any receiver registered for this action, such as the widget named in the comment
			    // above, is told to redraw with the new background.
			    intent.setAction("com.xjy.appWidgetUpdate");
			    sendBroadcast(intent);// 发送广播
			  
				
			}
		});
		setContentView(cf);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	protected void onResume() {
		// getParent() is the hosting tab activity, so this activity relies on being launched as
		// tab content.
		this.getParent().getActionBar().setDisplayShowTitleEnabled(true);
		this.getParent().getActionBar().setTitle("设置插件背景");
		this.getParent().getActionBar()
				.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		super.onResume();
	}

}
