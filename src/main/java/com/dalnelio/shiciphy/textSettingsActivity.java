/*
 * Lets the user pick a text color and a text size with a live preview, then saves them to private
 * shared preferences and broadcasts an action so a widget can redraw. The listeners only keep the
 * latest values in fields, and nothing is stored until the save button is pressed.
 */
package com.dalnelio.shiciphy;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnelio.shiciphy.adapter.ColorPickerView;

public class textSettingsActivity extends Activity {
	private ColorPickerView colorPicker;
	private TextView test;
	private SeekBar setTextSize;
	private int textColor,textSize;
	private Button save; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_settings);
		init();
		setListener();
	}
	private void setListener() {
		colorPicker.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener(){
			@Override
			public void onColorChanged(int color, int originalColor,float saturation) {
				textColor = color;
				test.setTextColor(color);
			}
			
		});
		setTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				textSize = progress;
				// setTextSize(float) takes scaled pixels, so progress 20 previews text at 20sp.
				test.setTextSize(progress);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		save.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The warning doesn't stop the save; the values are still written below.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					Toast.makeText(
							getApplicationContext(), "哎哟，忘了告诉你，flyme2.0以下系统的不支持调节字号",
							Toast.LENGTH_SHORT).show();
				}
				//获取配置器
				SharedPreferences share = getSharedPreferences(
						"WALLPAGESETTING", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = share.edit();
				// Zero means "not chosen", so an untouched picker or slider leaves the previously
				// saved value in place; as a result a color of 0 or a size of 0 is never stored.
				if(textColor != 0)
					editor.putInt("textColor", textColor);
				if(textSize != 0)
					editor.putInt("textSize", textSize);
				// commit writes synchronously before the broadcast is sent, so a receiver that
				// reads these preferences sees the new values.
				editor.commit();
				//发送广播给小部件
	            Intent intent = new Intent();
	            intent.setAction("com.xjy.appTextChangedWidgetUpdate");
	            sendBroadcast(intent);
				Toast.makeText(textSettingsActivity.this, "保存文本配置成功", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * <p>初始化UI资源 </p>
	 */
	private void init() {
		colorPicker = (ColorPickerView)findViewById(R.id.colorPickerView);
		test = (TextView)findViewById(R.id.color_text);
		setTextSize = (SeekBar)findViewById(R.id.text_size);
		save = (Button)findViewById(R.id.submit);
	}
	@Override
	protected void onResume(){
		//设置TitleBar
		    getParent().getActionBar().setDisplayShowTitleEnabled(true);
			getParent().getActionBar().setTitle("设置文本");
			// 使用标准导航模式
			getParent().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			
		super.onResume();
	}
}
