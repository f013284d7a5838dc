/*
 * Shows one liked poem by database id and lets the user share its text through the system chooser
 * or toggle its liked state. init loads the poem and sets the toggle from its isLike flag.
 * setListener then wires the share and like buttons, which both work on the loaded poem p.
 */
package com.dalnelio.shiciphy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalnelio.shiciphy.DB.mydb;
import com.dalnelio.shiciphy.model.poetry;

public class MyLikePoetryDetail extends Activity {
	private int id;
	private TextView poetryDetail;
	private mydb db;
	private poetry p;
	private ToggleButton setLike;
	private Button shared;
	private SharedPreferences share;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylike_poetry_detail);
		init();
		setListener();
	}
	private void init() {
		db=new mydb(this.getApplicationContext());
		// Without an "id" extra the screen falls back to poem 50.
		id=this.getIntent().getIntExtra("id", 50);
		System.out.println("从界面进入");
		p=db.selectOne(id);
		poetryDetail=((TextView)this.findViewById(R.id.poetry)); 
		setLike = ((ToggleButton)this.findViewById(R.id.set_like));
		shared = ((Button)this.findViewById(R.id.share));
		poetryDetail.setText(p.toString());
		
		if(p.getIsLike()==1){
			setLike.setChecked(true);
		}else{
			setLike.setChecked(false);
		}
	}
	private void setListener() {
		shared.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//分享
				  Intent intentTwo=new Intent(Intent.ACTION_SEND);  
			        intentTwo.setType("text/plain");  
			        intentTwo.putExtra(Intent.EXTRA_SUBJECT,p.getTitle());  
			        // Shares the displayed text, which is p.toString(), with the poem title as the
			        // subject.
			        intentTwo.putExtra(Intent.EXTRA_TEXT,poetryDetail.getText().toString());  
			        intentTwo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			        MyLikePoetryDetail.this.startActivity(Intent.createChooser(intentTwo,"分享"));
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
}
