/*
 * Hosts the app's five screens as tabs of a TabActivity and switches between them from the options
 * menu instead of the tab strip. onCreate adds the tabs in a fixed order (list, favourites, widget
 * background, text settings, settings) and hides the tab widget. onOptionsItemSelected maps each
 * menu id to a tab index and invalidates the menu. That makes onCreateOptionsMenu run again, and
 * refreshTabIcon shows the pressed icon only for the current tab. goToLogo counts launches in the
 * shared "WALLPAGESETTING" preferences.
 */
package com.dalnelio.shiciphy;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

public class MainActivity extends TabActivity {
	private SharedPreferences shared;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		TabHost mainTabHost = getTabHost();
		TabHost.TabSpec spec;
		Intent intent;
		// Tab indices follow the addTab order: this is 0, then 1 to 4 below. refreshTabIcon and
		// onOptionsItemSelected hard-code the same numbers, so reordering the tabs means updating
		// all three places.
		intent = new Intent(this, PoetryListActivity.class);
		spec = mainTabHost.newTabSpec("列表").setIndicator("poetryList")
				.setContent(intent);
		mainTabHost.addTab(spec);

		intent = new Intent(this, MyLikeListActivity.class);
		spec = mainTabHost.newTabSpec("收藏").setIndicator("myLikePoetry")
				.setContent(intent);
		mainTabHost.addTab(spec);

		intent = new Intent(this, BackgroundActivity.class);
		spec = mainTabHost.newTabSpec("插件背景").setIndicator("background")
				.setContent(intent);
		mainTabHost.addTab(spec);

		intent = new Intent(this, textSettingsActivity.class);
		spec = mainTabHost.newTabSpec("文本设置").setIndicator("textsettings")
				.setContent(intent);
		mainTabHost.addTab(spec);

		intent = new Intent(this, SettingsActivity.class);
		spec = mainTabHost.newTabSpec("设置").setIndicator("settings")
				.setContent(intent);
		mainTabHost.addTab(spec);

		// With the strip hidden, the options menu is the only way to change tabs.
		mainTabHost.getTabWidget().setVisibility(View.GONE);
		// 如果第一次启动，则跳到启动页面
		goToLogo();
	}

	private void goToLogo() {
		shared = getSharedPreferences("WALLPAGESETTING", MODE_PRIVATE);
		// startCount counts onCreate runs; 0 means no launch has been recorded yet.
		int count=shared.getInt("startCount",0);
		System.out.println("启动了多少次"+count);
		SharedPreferences.Editor editor=shared.edit();
		if(count==0){
			// portryCount is the upper id bound that PoetryDetailActivity reads for its next-poem
			// button, seeded here as 100 on the first launch.
			editor.putInt("portryCount",100);
			//进入logo界面
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),logoActivity.class);
			startActivity(intent);
		}
		// Incremented on every launch, the first included: a fresh install reads 0, shows the logo
		// and stores 1; the next launch reads 1 and skips the logo.
		editor.putInt("startCount", count+1);
		System.out.println("count-----"+count);
		editor.commit();	
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);

		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			refreshTabIcon(item, getTabHost().getCurrentTab());
		}
		return true;
	}

	private void refreshTabIcon(MenuItem item, int currentTab) {
		switch (item.getItemId()) {
		case R.id.tab_poetry_list: {
			item.setIcon(currentTab == 0 ? R.drawable.poetry_list_press
					: R.drawable.poetry_list);
			break;
		}
		case R.id.my_like: {
			item.setIcon(currentTab == 1 ? R.drawable.mylike_press
					: R.drawable.mylike);
			break;
		}
		case R.id.tab_background: {
			item.setIcon(currentTab == 2 ? R.drawable.photoeditor_artistic_press
					: R.drawable.photoeditor_artistic);
			break;
		}
		
		case R.id.tab_text: {
			item.setIcon(currentTab == 3 ? R.drawable.text_setting_pressed
					: R.drawable.text_setting);
			break;
		}
		case R.id.tab_settings: {
			item.setIcon(currentTab == 4 ? R.drawable.ic_settings_pressed
					: R.drawable.ic_settings_about);
			break;
		}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.tab_poetry_list: {
			this.getTabHost().setCurrentTab(0);
			break;
		}
		case R.id.my_like: {
			this.getTabHost().setCurrentTab(1);
			break;
		}
		case R.id.tab_background: {
			this.getTabHost().setCurrentTab(2);
			break;
		}
		case R.id.tab_text: {
			this.getTabHost().setCurrentTab(3);
			break;
		}
		case R.id.tab_settings: {
			this.getTabHost().setCurrentTab(4);
			break;
		}
		}
		// Forces the menu to be rebuilt so the icons reflect the tab just selected.
		invalidateOptionsMenu();
		return super.onOptionsItemSelected(item);

	}

}
