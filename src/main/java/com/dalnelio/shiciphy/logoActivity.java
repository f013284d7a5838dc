/*
 * Shows a full-screen splash logo that fades in over three seconds, imports the bundled poem data
 * into the database as the fade starts, then opens the main screen and closes itself when the fade
 * ends. The import reads the raw JSON resource into a buffer, checks the return code and inserts
 * one poem record per array entry.
 */
package com.dalnelio.shiciphy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.dalnelio.shiciphy.DB.mydb;
import com.dalnelio.shiciphy.model.poetry;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class logoActivity extends Activity {
private mydb myDateBase;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		myDateBase = new mydb(this);
		// requestWindowFeature must be called before setContentView, otherwise the platform
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
		WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN );
		setContentView(R.layout.logo);
		ImageView imageLogo =(ImageView) findViewById(R.id.img_logo);
		AlphaAnimation animation = new AlphaAnimation(0.00f, 1.00f);
		animation.setDuration(3000);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
                Intent i = new Intent(logoActivity.this,MainActivity.class);
				startActivity(i);
				// finish removes the splash from the back stack, so Back from the main screen
				// doesn't return here.
				finish();
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationStart(Animation animation) {
				// The import runs on the UI thread each time the animation starts, so every launch
				// of this screen calls insert again for every entry in the data.
				JsonStr();	
			}
		});
		imageLogo.setAnimation(animation);
	}
    
private void JsonStr() {
	System.out.println("录入数据库");
	StringBuffer str=init();
		try {
			JSONObject jsonObject=new JSONObject(str.toString());
			int retCode=jsonObject.getInt("ret");
			// Any other code skips the import without a message; a missing key or a malformed
			// entry throws JSONException, which ends the loop with the earlier entries already
			// inserted.
			if(retCode==0){
				JSONObject data=jsonObject.getJSONObject("data");
				JSONArray newslist=data.getJSONArray("poetryslist");
				for(int i=0;i<newslist.length();i++){
					JSONObject newsObject=(JSONObject) newslist.opt(i);
					poetry p = new poetry();
					p.setAuthor(newsObject.getString("author"));
					p.setContent(newsObject.getString("context"));
					p.setPoetryId(newsObject.getInt("id"));
					p.setTitle(newsObject.getString("title"));
					p.setFlag(0);	// 判断是否背过，默认没背过	             
					// Only the entry whose id is 78 starts as liked; every other entry starts at
					// 0.
					if(p.getPoetryId()==78)
						p.setIsLike(1);
					else
						p.setIsLike(0);
					
					p.setCommtents(newsObject.getString("commtents"));
					myDateBase.insert(p);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
}

/**
* 从Raw里获取诗词数据
*/

private StringBuffer init()  {
// Each line gets its '\n' back. After a read error the partial, possibly empty text is returned,
// and parsing it raises JSONException in JsonStr.
StringBuffer sb = new StringBuffer();
Resources resources = logoActivity.this.getResources();
InputStream is;
try {
	is = resources.openRawResource(R.raw.gushi);
	InputStreamReader isr = new InputStreamReader(is, "UTF-8");
	BufferedReader br = new BufferedReader(isr);
	String str;
	while ((str = br.readLine()) != null) {
	sb.append(str);
	sb.append('\n');
	}
	br.close();
	isr.close();
	is.close();
} catch (FileNotFoundException e) {
	 e.printStackTrace();
} catch (UnsupportedEncodingException e) {
	 e.printStackTrace();
} catch (IOException e) {
	 e.printStackTrace();
}
return sb;
}
}
