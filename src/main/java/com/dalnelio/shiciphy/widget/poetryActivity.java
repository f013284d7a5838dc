/*
 * Short-lived activity started from the widget list's click template. It reads the CLICK_LIST
 * string extra. For "4" it shows a toast and calls setLike with the current poem's id and like
 * flag from TotalPoetry, then it always finishes.
 */
package com.dalnelio.shiciphy.widget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.dalnelio.shiciphy.model.TotalPoetry;
import com.dalnelio.shiciphy.model.totalMyDateBase;

public class poetryActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		String word  = "";
		
		try{
			word = getIntent().getStringExtra(WidgetProvider.CLICK_LIST);
		}
		catch (NullPointerException e){
			e.printStackTrace();
		}

		 if(word.equals("4"))
		    {
		    	// The toast text follows the like flag as it is before setLike runs.
		    	if(TotalPoetry.getIsLike() == 1)
		    		Toast.makeText(this,"取消收藏" , Toast.LENGTH_LONG).show();
		    	else
		    		Toast.makeText(this,"加入收藏" , Toast.LENGTH_LONG).show();
		    	// 收藏按钮功能
		    	totalMyDateBase.db.setLike(TotalPoetry.getPoetryId(),TotalPoetry.getIsLike());	
		    }
		    else if(word.equals("1"))
		    {
		    	
		    }
		finish();
		
	}
}
