/*
 * Shows one poem and steps to the previous or next poem by id, with a like toggle and a back key
 * that depends on how the screen was opened. init takes the id from the intent extra. When that
 * extra is missing, it reads "com.xjy.PoetryId" from preferences and marks the screen as opened
 * from the widget. The up and down buttons move id within 1 to portryCount and reload p, and
 * onKeyDown uses fromWidget to decide where back goes.
 */
package com.dalnelio.shiciphy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dalnelio.shiciphy.DB.mydb;
import com.dalnelio.shiciphy.model.poetry;

public class PoetryDetailActivity extends Activity {
	private int id;
	private TextView poetryDetail;
	private Button up, down;
	private mydb db;
	private poetry p;
	private ToggleButton setLike;
	private SharedPreferences share;
	private boolean fromWidget;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poetry_detail);
		init();
		setListener();
	}

	private void init() {
		db=new mydb(this.getApplicationContext());
		id=this.getIntent().getIntExtra("id", -1);
		// -1 is the default for a missing extra, so any intent without "id" is treated as a widget
		// launch.
		if(id==-1){
			fromWidget=true;
			System.out.println("从桌面进入");
			share=PoetryDetailActivity.this.getSharedPreferences("WALLPAGESETTING", MODE_PRIVATE);
			//默认读第50条
			id =share.getInt("com.xjy.PoetryId", 50);
			p=db.selectOne(id);
		}else{
			fromWidget=false;
			System.out.println("从界面进入");
			p=db.selectOne(id);
		}
		poetryDetail=((TextView)this.findViewById(R.id.poetry)); 
		setLike = ((ToggleButton)this.findViewById(R.id.set_like));
		up=((Button)this.findViewById(R.id.up));
		down=((Button)this.findViewById(R.id.down));
		poetryDetail.setText(p.toString());
		
		if(p.getIsLike()==1){
			setLike.setChecked(true);
		}else{
			setLike.setChecked(false);
		}
	}

	private void setListener() {
		up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lower bound: id never goes below 1; at 1 the press only shows the toast.
				if(id>1){
					id--;
					System.out.println("选择了上一首id"+id);
					p=db.selectTotalOne(id);
					if(p.getIsLike()==1){
						setLike.setChecked(true);
					}else{
						setLike.setChecked(false);
					}
					poetryDetail.setText(p.toString());
				}else{
					Toast.makeText(getApplicationContext(), "已经是第一首了", Toast.LENGTH_SHORT).show();
				}
			}
		});
		down.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				share=PoetryDetailActivity.this.getSharedPreferences("WALLPAGESETTING", MODE_PRIVATE);
				// The upper bound is the value seeded by MainActivity on first launch, which also
				// defaults to 100 here; for example, at id 100 with count 100 the press only shows
				// the toast.
				int count=share.getInt("portryCount",100);
				System.out.println("下一首的最大边界"+count);
				if(id<count){
					id++;
					System.out.println("选择了下一首id"+id);
					p=db.selectTotalOne(id);
					if(p.getIsLike()==1){
						setLike.setChecked(true);
					}else{
						setLike.setChecked(false);
					}
					poetryDetail.setText(p.toString());
				}else{
					Toast.makeText(getApplicationContext(), "已经是最后一首了", Toast.LENGTH_SHORT).show();
				}
			}
		});
		setLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//收藏
				db.setLike(p.getId(), p.getIsLike());
				p.setIsLike(setLike.isChecked() ? 1 : 0);
			}
		});
	}
	//监听按键的返回键  
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        switch(keyCode){    
        case KeyEvent.KEYCODE_BACK:  
        	// When the screen was opened from the widget, back starts MainActivity before
        	// finishing, so the user lands in the app instead of leaving it.
        	if(fromWidget){
        		Intent i=new Intent(PoetryDetailActivity.this,MainActivity.class);
        		startActivity(i);
        		finish();
        	}else{
        		finish();	
        	}
           break;  
        }  
        // Returns false for every key, including back after it has been handled here.
        return false;  
    }  
}
