/*
 * Shows a paged list of poems for the category picked in the parent activity's action-bar
 * drop-down, reading rows through mydb. Picking a category whose db.getIsOpen value is nonzero
 * starts a LoadPoetryAsyncTask at offset 0. Otherwise the user is asked to confirm, a START
 * message opens a progress dialog, and a loadDB thread copies that category's rows from the
 * database Snippet opens into mydb. When the copy ends, the thread stores the new poetry count and
 * posts a message whose handler closes the dialog and reloads the list. The footer button appends
 * the next page, and tapping a row opens PoetryDetailActivity with that poem's id.
 */
package com.dalnelio.shiciphy;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import com.dalnelio.shiciphy.DB.Snippet;
import com.dalnelio.shiciphy.DB.mydb;
import com.dalnelio.shiciphy.model.poetry;

import java.util.ArrayList;

public class PoetryListActivity extends Activity {

	private ListView listView;
	private mydb db;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private ArrayList<poetry> poetryArrayList;
	private ArrayList<poetry> dbpoetryArrayList;
	private listAdapter poetryAdapter;
	private Button loadMore;
	/**
	 * Category index, taken from the drop-down position; both the async task and loadDB read it
	 * only when they run, so a newer selection changes what a pending load queries.
	 */
	private int cid=0;
	private Dialog upLoadDialog;
	private ProgressBar mProgress;
	private LayoutInflater mInflater;
	
	/**-------------ActionBar----------------*/
	private ActionBar actionBar;
	/**
	 * Navigation mode captured in onResume and put back in onPause.
	 */
	private int actionbarState;
	
	/**--------------消息标识-----------------*/
	private final int SUCCESS=0;//首次加载成功
	/**
	 * Result codes returned by getPoetryFromDb and switched on in onPostExecute.
	 */
	private final int LOADMORESUCCESS=4;
	private final int NONEWS=1;
	private final int NOMORENEWS=2;
	private final int LOADERROR=3;
	/**
	 * Handler codes carried in arg1; FINISH has the same value 0 as SUCCESS, so the FINISH posted
	 * by loadDB is handled by the handler's SUCCESS branch.
	 */
	private final int FINISH=0;//数据导入完成
	private final int START=1;//开始导入数据
	private final int FAIL=2;//数据导入失败
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poetry_list);
		init();
		setActionBar();
		setListener();
	}
	
	/**
	 * 设置ActionBar
	 */
	private void setActionBar(){
		SpinnerAdapter adapter=ArrayAdapter.createFromResource(getApplicationContext(), R.array.poetry_catagory, R.layout.custom_spinner_drop_down_item_style);
		// The action bar belongs to the parent activity, so this screen only works when embedded
		// in another activity.
		actionBar=getParent().getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO);
		actionBar.setListNavigationCallbacks(adapter, new ActionBar.OnNavigationListener() {
			
			@Override
			public boolean onNavigationItemSelected(int itemPosition, long itemId) {
				// A nonzero getIsOpen result goes straight to a first-page query; zero leads to
				// the import prompt.
				if(db.getIsOpen(itemPosition)!=0){
					cid=itemPosition;
					LoadPoetryAsyncTask loadPoetryAsyncTask=new LoadPoetryAsyncTask();
					// Offset 0 with isFirst true, so a non-empty result replaces the list and
					// scrolls to the top.
					loadPoetryAsyncTask.execute(0,true);
				}else{
					// Set before the dialog so the loadDB thread imports the category just picked.
					cid=itemPosition;
					System.out.println("cid"+cid);
					AlertDialog.Builder builder = new AlertDialog.Builder(PoetryListActivity.this);  
			        builder.setMessage("是否现在加载他")  
			               .setCancelable(false)  
			               .setPositiveButton("确定", new DialogInterface.OnClickListener() {  
			                   @Override
								public void onClick(DialogInterface dialog,
										int id) {
			                	   	// Queued before the thread starts, so START is handled ahead
			                	   	// of the thread's FINISH and the dialog exists when the
			                	   	// SUCCESS branch dismisses it.
			                	   	Message msg = new Message();
		        	    			msg.arg1 = START;
		        	    			mHandler.sendMessage(msg);
			                	   	new loadDB().start();
								}  
			               })  
			               .setNegativeButton("返回", new DialogInterface.OnClickListener() {  
			                   public void onClick(DialogInterface dialog, int id) {  
			                	   	dialog.cancel();
			                   }  
			               });  
			        AlertDialog alert = builder.create();  
			        alert.show();
				}
				return true;
			}
		});
	}
	/**
	 * 设置监听
	 */
	private void setListener(){
		loadMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The shown count is the next offset; after a first page of 20 poems, the query
				// starts at 20.
				int size=poetryArrayList.size();
				LoadPoetryAsyncTask loadPoetryAsyncTask=new LoadPoetryAsyncTask();
				loadPoetryAsyncTask.execute(size,false);
			}
		});
	}
	/**
	 * 设置最大边界
	 */
	private void setEndId(){
		int count= db.getPoetryCount();
		System.out.println("重置最大边界为+"+count);
		// Stores the total row count from mydb under this preference key after each import.
		editor.putInt("portryCount", count);
		editor.commit();
	}
	/**
	 * 开启加载框
	 * 
	 */
	private void showUpLoadDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("加载中，请稍等一俩分钟。。。");
		View v=LayoutInflater.from(this).inflate(R.layout.uploadnews_progress, null);
		mProgress=(ProgressBar) v.findViewById(R.id.upload_progress);
		builder.setView(v);
		upLoadDialog=builder.create();
		upLoadDialog.show();
		// mProgress is assigned here, so the handler's FINISH and FAIL branches rely on this
		// dialog having been shown first.
		mProgress.setVisibility(View.VISIBLE);
	}
	/**
	 * 初始化
	 */
	private void init(){
		shared=getSharedPreferences("WALLPAGESETTING", MODE_PRIVATE);
		editor=shared.edit();
		dbpoetryArrayList=new ArrayList<poetry>();
		poetryArrayList=new ArrayList<poetry>();
		listView=(ListView) findViewById(R.id.draft_list);
		mInflater=getLayoutInflater();
		View footerView=mInflater.inflate(R.layout.loadmore, null);
		loadMore=(Button) footerView.findViewById(R.id.loadmore_btn);
		// The footer is added before setAdapter, which older platform versions require.
		listView.addFooterView(footerView);
		db=new mydb(getApplicationContext());
		poetryAdapter=new listAdapter(this, poetryArrayList);
		listView.setAdapter(poetryAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// The footer follows the poems, so a row position indexes poetryArrayList
				// directly.
				int id=poetryArrayList.get(position).getId();
				System.out.println("选择了"+id);
				Intent intent=new Intent(PoetryListActivity.this,PoetryDetailActivity.class);
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
	}
	
	/**异步加载类*/
	private class LoadPoetryAsyncTask extends AsyncTask<Object, Integer, Integer>{
		private ArrayList<poetry> dbpoetryArrayList=new ArrayList<poetry>();//每个任务各用一个列表

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(Object... params) {
			// params must be an Integer offset followed by a Boolean first-load flag; other types
			// fail the casts.
			return getPoetryFromDb(cid,dbpoetryArrayList,(Integer)params[0],(Boolean)params[1]);
		}

		@Override
		protected void onPostExecute(Integer result) {
			switch(result){
			case SUCCESS:
				poetryArrayList.clear();
				// dbpoetryArrayList is this task's own, filled on the worker thread and copied here
				// on the UI thread, so a later load cannot change it meanwhile.
				poetryArrayList.addAll(dbpoetryArrayList);
				poetryAdapter.notifyDataSetChanged();
				listView.setSelection(0);
				break;
			// Load-more keeps the current rows and appends the new page without moving the scroll
			// position.
			case LOADMORESUCCESS:
				poetryArrayList.addAll(dbpoetryArrayList);
				poetryAdapter.notifyDataSetChanged();
				break;
			case NONEWS:
				Toast.makeText(getApplicationContext(), "该栏目下内容", Toast.LENGTH_LONG).show();
				break;
			case NOMORENEWS:
				Toast.makeText(getApplicationContext(), "没有更多内容", Toast.LENGTH_LONG).show();
				break;
			case LOADERROR:
				Toast.makeText(getApplicationContext(), "获取新闻失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	}
	
	/**
	 * 从数据库中获取数据填充list控件
	 */
	private Integer getPoetryFromDb(int cid,ArrayList<poetry> dbpoetryArrayList,Integer startId,Boolean isFirst){
		// Clears the task's list first, so the result holds only this query's rows.
		dbpoetryArrayList.clear();
		try {
			db.selectPoetryList(cid,dbpoetryArrayList,startId);
		} catch (Exception e) {
			e.printStackTrace();
			return LOADERROR;
		}
		// An empty query gives NOMORENEWS even on a first load, leaving the shown list unchanged.
		if(dbpoetryArrayList.size()==0){
			return NOMORENEWS;
		}else{
			return (isFirst==true?SUCCESS:LOADMORESUCCESS);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reapplied on each resume because the parent's action bar is shared with other screens
		// that may change its mode.
		getParent().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		getParent().getActionBar().setDisplayShowTitleEnabled(false);
		actionbarState=getParent().getActionBar().getNavigationMode();
	}
	@Override
	protected void onPause() {
		super.onPause();
		getParent().getActionBar().setDisplayShowTitleEnabled(false);
		getParent().getActionBar().setNavigationMode(actionbarState);
		
	}
	/**
	 * Created on the main thread, so handleMessage runs on the UI thread; loadDB uses it to reach
	 * the dialog and the list from its worker thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.arg1){
			case SUCCESS:
				System.out.println("取消框框");
				mProgress.setVisibility(View.VISIBLE);
				upLoadDialog.dismiss();
				Toast.makeText(getApplicationContext(), "恭喜加载成功", Toast.LENGTH_SHORT).show();
				LoadPoetryAsyncTask loadPoetryAsyncTask=new LoadPoetryAsyncTask();
				loadPoetryAsyncTask.execute(0,true);
				break;
			case START:
				System.out.println("显示框框");
				showUpLoadDialog();
				break;
			case FAIL:
				mProgress.setVisibility(View.VISIBLE);
				upLoadDialog.dismiss();
				break;
			}
		};
	};
	/**
	 * 加载数据库子线程
	 */
	private class loadDB extends Thread{
		public void run(){
			getPoetryFromDB();
		}
		private void getPoetryFromDB(){
			SQLiteDatabase myDateBase=Snippet.openDatabase(getApplicationContext());
			// Copies only the rows whose d_flag equals the chosen category index.
			String  sql ="select * from t_poetry where d_flag="+cid;
			try {
				Cursor c=myDateBase.rawQuery(sql, null);
				// Each source row becomes a poetry with isLike 0 and is inserted into mydb one at
				// a time.
				c.moveToFirst();
				while(!c.isAfterLast()){
					poetry p=new poetry();
					p.setAuthor(c.getString(c.getColumnIndex("d_author")));
					p.setContent(c.getString(c.getColumnIndex("d_poetry")));
					p.setIsLike(0);
					p.setPoetryId(c.getInt(c.getColumnIndex("d_num")));
					p.setCommtents(c.getString(c.getColumnIndex("d_intro"))); //诗歌简介
					p.setTitle(c.getString(c.getColumnIndex("d_title")));
					p.setFlag(c.getInt(c.getColumnIndex("d_flag")));
					db.insert(p);
					c.moveToNext();
				}
				// The source cursor and database are closed before setEndId, so the stored count
				// already includes every row inserted above.
				if(!c.isClosed()){
					c.close();
				}
				if(myDateBase.isOpen()){
					myDateBase.close();
				}
				setEndId();
				Message msgTow = new Message();
	    		msgTow.arg1 = FINISH;
	    		mHandler.sendMessage(msgTow);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

}
