/*
 * Lists the poems marked as liked, reading them from the database on a background task, and opens
 * the detail screen for a tapped one. init wires the list view to an adapter over poetryArrayList
 * and starts a LoadPoetryAsyncTask. onResume starts another, so returning from the detail screen
 * rereads the favourites. The task calls getPoetryFromDb off the main thread, which turns the
 * query outcome into one of the status codes. onPostExecute then applies that code to the
 * displayed list and shows a toast for the empty and error cases.
 */
package com.dalnelio.shiciphy;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalnelio.shiciphy.DB.mydb;
import com.dalnelio.shiciphy.model.poetry;

import java.util.ArrayList;

public class MyLikeListActivity extends Activity {

	/**
	 * 加载结果的若干情况
	 */
	private final int SUCCESS = 0;// 首次加载成功
	/**
	 * These codes are only compared with each other in onPostExecute; their numeric values carry
	 * no other meaning.
	 */
	private final int LOADMORESUCCESS = 4;// 加载更多成功
	private final int NONEWS = 1;// 没有内容
	private final int NOMORENEWS = 2;// 没有收藏
	private final int LOADERROR = 3;// 加载失败

	private ListView listView;
	/**
	 * Each load task fills its own list of this name on the background thread. It is copied into
	 * poetryArrayList only in onPostExecute, so the adapter's list changes only on the main thread.
	 */
	private ArrayList<poetry> dbpoetryArrayList;// 从数据库中获取的诗词
	private ArrayList<poetry> poetryArrayList;// 显示在listview上的诗词列表
	private LayoutInflater mInflater;
	private mydb db;
	private listAdapter poetryAdapter;
	private SharedPreferences shared;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mylike_list);
		init();
		setListener();
	}

	private void setListener() {
	}

	private void init() {
		// The action bar belongs to the parent tab activity, so this screen must be started as tab
		// content for getParent() to be set.
		this.getParent().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
		this.getParent().getActionBar().setTitle("我的收藏");
		this.getParent().getActionBar()
		.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		shared=getSharedPreferences("WALLPAGESETTING", MODE_PRIVATE);
		dbpoetryArrayList = new ArrayList<poetry>();
		poetryArrayList = new ArrayList<poetry>();
		listView = (ListView) findViewById(R.id.draft_list);
		mInflater = this.getLayoutInflater();
		db = new mydb(this.getApplicationContext());
		poetryAdapter = new listAdapter(this, poetryArrayList);
		listView.setAdapter(poetryAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				// Positions index poetryArrayList, the adapter's list, so the id is the database
				// id of the poem drawn in that row.
				int id = poetryArrayList.get(position).getId();
				System.out.println("选择了" + id);
				Intent i = new Intent(MyLikeListActivity.this,
						MyLikePoetryDetail.class);
				i.putExtra("id", id);
				startActivity(i);
			}
		});
		LoadPoetryAsyncTask loadPoetryAsyncTask = new LoadPoetryAsyncTask();
		// doInBackground reads the arguments by position: params[0] must be an Integer start id
		// and params[1] a Boolean first-load flag, or the casts throw.
		loadPoetryAsyncTask.execute(0, true);
	}

	private class LoadPoetryAsyncTask extends AsyncTask<Object, Integer, Integer> {
		private ArrayList<poetry> dbpoetryArrayList = new ArrayList<poetry>();// 每个任务各用一个列表

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(Object... params) {
			System.out.println("执行到我的收藏");
			return getPoetryFromDb(dbpoetryArrayList, (Integer) params[0],
					(Boolean) params[1]);
		}

		@Override
		protected void onPostExecute(Integer result) {
			switch (result) {
			case NONEWS:
				Toast.makeText(getApplicationContext(), "没有内容了", Toast.LENGTH_LONG)
						.show();
				break;
			case LOADERROR:
				Toast.makeText(getApplicationContext(), "获取新闻失败", Toast.LENGTH_LONG)
						.show();
				break;
			case NOMORENEWS:
				Toast.makeText(getApplicationContext(), "赶紧收藏一个吧", Toast.LENGTH_LONG)
						.show();
				// An empty result still replaces the shown list, so a poem that was unliked on the
				// detail screen disappears instead of lingering.
				poetryArrayList.clear();
				poetryArrayList.addAll(dbpoetryArrayList);
				poetryAdapter.notifyDataSetChanged();
				listView.setSelection(0);
				break;

			case SUCCESS:
				poetryArrayList.clear();
				poetryArrayList.addAll(dbpoetryArrayList);
				poetryAdapter.notifyDataSetChanged();
				listView.setSelection(0);
				break;
			case LOADMORESUCCESS:
				// Appends rather than replaces; this case is only reached when firstLoad is false,
				// which the callers in this class never pass.
				poetryArrayList.addAll(dbpoetryArrayList);
				poetryAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	private Integer getPoetryFromDb(ArrayList<poetry> dbpoetryArrayList,
			Integer startId, Boolean firstLoad) {
		// Cleared first so an empty query cannot leave stale rows in the list handed back.
		dbpoetryArrayList.clear();
		try {
			// Any exception from the query maps to LOADERROR; the list may then hold partial rows,
			// but onPostExecute does not copy it for that code.
			db.selectMyLikeList(dbpoetryArrayList, startId);
		} catch (Exception e) {
			e.printStackTrace();
			return LOADERROR;// 加载失败
		}
		if (dbpoetryArrayList.size() == 0)
			return NOMORENEWS;// 没有列表
		// For example, three liked poems with firstLoad true give SUCCESS, while zero rows give
		// NOMORENEWS whatever the flag.
		return firstLoad ? SUCCESS : LOADMORESUCCESS;// 成功和加载更多

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onResume() {
		// Reloads on every resume, including the first one right after onCreate.
		LoadPoetryAsyncTask loadPoetryAsyncTask = new LoadPoetryAsyncTask();
		loadPoetryAsyncTask.execute(0, true);
		this.getParent().getActionBar().setDisplayShowTitleEnabled(true);
		this.getParent().getActionBar().setTitle("我的收藏");
		this.getParent().getActionBar()
				.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		super.onResume();
	}
}
