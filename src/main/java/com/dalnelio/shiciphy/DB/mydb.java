/*
 * Keeps a local SQLite table of poems and maps its rows to poetry objects; each row holds a poetry
 * id, title, author, content, a like value, comments text and a flag. SQLiteOpenHelper creates the
 * table on first open and drops and recreates it when the version rises. Callers add rows with
 * insert, toggle likes with setLike, fetch single rows by _id, step between liked rows with
 * selectUpLike and selectNextLike, and page through the rows of one flag fifteen at a time. Most
 * methods close the database handle before returning, so each call opens it afresh.
 */
package com.dalnelio.shiciphy.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalnelio.shiciphy.model.TotalPoetry;
import com.dalnelio.shiciphy.model.poetry;

import java.util.ArrayList;

public class mydb extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "todo_db";
	/**
	 * Raising this makes onUpgrade run, which drops the table together with every stored row.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "todo_table";

	/**
	 * _id is the autoincrement row key, and the lookup and navigation methods take this value as
	 * their id, not POETRYID.
	 */
	public static final String ID = "_id";
	public static final String POETRYID = "poetryId";
	public static final String TITLE = "title";
	public static final String AUTHOR = "author";
	public static final String CONTENT = "content";
	public static final String ISLIKE = "isLike";
	public static final String COMMTENTS = "commtents";
	public static final String FLAG = "flag";

	public mydb(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only _id is a key, so inserting the same poem twice gives two rows with the same
		// poetryId and different _id values.
		String sql = "CREATE TABLE " + TABLE_NAME + " ("
				+ ID + " INTEGER primary key autoincrement,"
				+ POETRYID + " INTEGER, "
				+ TITLE + " varchar," 
				+ AUTHOR+ " varchar," 
				+ CONTENT+ " text," 
				+ ISLIKE + " INTEGER," 
				+ COMMTENTS + " text,"
				+ FLAG + " INTEGER)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No data is carried across versions: the old table and its rows are discarded before
		// onCreate builds an empty one.
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	/**
	 * The writable handle is returned open, and closing it is left to the caller.
	 */
	public SQLiteDatabase getSQLiteDatabase() {
		return getWritableDatabase();
	}

	/**
	 * Returns the new row's _id, or -1 if SQLiteDatabase.insert fails. Unlike most methods here,
	 * this one leaves the handle open.
	 */
	public long insert(poetry poem) {
		SQLiteDatabase db = getWritableDatabase();
		System.out.println("标题"+poem.getTitle()+"id"+poem.getPoetryId());
		ContentValues cv = new ContentValues();
		cv.put(POETRYID,poem.getPoetryId());
		cv.put(TITLE, poem.getTitle());
		cv.put(AUTHOR,poem.getAuthor());
		cv.put(CONTENT,poem.getContent());
		cv.put(ISLIKE,poem.getIsLike());
		cv.put(COMMTENTS,poem.getCommtents());
		cv.put(FLAG,poem.getFlag());
		long row = db.insert(TABLE_NAME, null, cv);
		return row;
	}

	/**
	 * An _id that matches no row deletes nothing and raises no error.
	 */
	public void delete(int id) {
		SQLiteDatabase db = getWritableDatabase();
		String where = ID + " = ?";
		String[] whereValue = { Integer.toString(id) };
		db.delete(TABLE_NAME, where, whereValue);
		db.close();
	}

	public void deleteAll() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_NAME, null, null);
		db.close();
	}

	/**
	 * count(*) always yields exactly one row, so the loop runs once and leaves the table's row
	 * total in count, 0 for an empty table.
	 */
	public int getPoetryCount() {
		SQLiteDatabase db = getWritableDatabase();
		String sql = "select count(*) from " + TABLE_NAME + ";";
		Cursor cursor= db.rawQuery(sql, null);
		int count=0;
		while(cursor.moveToNext()){
			count=cursor.getInt(0);
		}
		if (!cursor.isClosed()){               
			cursor.close();             
			}         
			if (db.isOpen()){
				db.close(); 
				
				}  
		return count;
	}

	
	/**
	 * isLike is the row's current value, not the wanted one. 0 becomes 1, and any other value (1,
	 * or for example 2) becomes 0. The new value is also passed to TotalPoetry.setIsLike, so both
	 * are updated even when no row has this _id.
	 */
	public void setLike(int id,int isLike) {
		SQLiteDatabase db = getWritableDatabase();
		
		String where = ID + " = ?";
		String[] whereValue = { Integer.toString(id) };
		ContentValues cv = new ContentValues();
		if (isLike == 0) {
			cv.put(ISLIKE, 1);
			TotalPoetry.setIsLike(1);
			System.out.println("标记第"+id+"为喜欢");
		} else {
			cv.put(ISLIKE, 0);
			TotalPoetry.setIsLike(0);
			System.out.println("标记第"+id+"为不喜欢");
		}
		db.update(TABLE_NAME, cv, where, whereValue);
		db.close();
	}


	/**
	 * Never returns null. When no row has this _id, a fresh poetry that no setter has touched
	 * comes back. _id is unique, so the loop copies at most one row.
	 */
	public poetry selectOne(int id) {
		SQLiteDatabase db = getReadableDatabase();
		String selection = ID + "=?";
		String[] selectionArgs = {id+""};
		Cursor cursor = db.query(TABLE_NAME, null, selection, selectionArgs,
				null, null, null, null);
		poetry poem=new poetry();
		while (cursor.moveToNext()) {
			poem.setId(cursor.getInt(cursor.getColumnIndex(ID)));
			poem.setAuthor(cursor.getString(cursor.getColumnIndex(AUTHOR)));
			poem.setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
			poem.setIsLike(cursor.getInt(cursor.getColumnIndex(ISLIKE)));
			poem.setPoetryId(cursor.getInt(cursor.getColumnIndex(POETRYID)));
			poem.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
			poem.setFlag(cursor.getInt(cursor.getColumnIndex(FLAG)));
			poem.setCommtents(cursor.getString(cursor.getColumnIndex(COMMTENTS)));
		}
		if(db.isOpen()){
			db.close();
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return poem;
	}
	/**
	 * Same lookup by _id as selectOne, with the same empty-poem result when the row is missing.
	 */
	public poetry selectTotalOne(int id) {
		System.out.println("进入随机选择");
		SQLiteDatabase db = getReadableDatabase();
		String selection = ID + "=?";
		String[] selectionArgs = {id+""};
		Cursor cursor = db.query(TABLE_NAME, null, selection, selectionArgs,
				null, null, null, null);
		poetry poem=new poetry();
		while (cursor.moveToNext()) {
			poem.setId(cursor.getInt(cursor.getColumnIndex(ID)));
			poem.setAuthor(cursor.getString(cursor.getColumnIndex(AUTHOR)));
			poem.setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
			poem.setIsLike(cursor.getInt(cursor.getColumnIndex(ISLIKE)));
			poem.setPoetryId(cursor.getInt(cursor.getColumnIndex(POETRYID)));
			poem.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
			poem.setCommtents(cursor.getString(cursor.getColumnIndex(COMMTENTS)));
			poem.setFlag(cursor.getInt(cursor.getColumnIndex(FLAG)));
		}
		if(db.isOpen()){
			db.close();
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		if(poem==null){
			System.out.println("p为空");
		}
		return poem;
	}
	/**
	 * Finds the liked row just before id. Liked rows come in descending _id order, so the first
	 * one below id is the nearest lower one. Example: with liked _ids 2, 5 and 9 and id 9, the
	 * cursor reads 9 (skipped) and then 5 (taken).
	 */
	public poetry selectUpLike(int id) {
		SQLiteDatabase db = getReadableDatabase();
		String selection = ISLIKE + "=?";
		String[] selectionArgs = { "1" };
		Cursor cursor = db.query(TABLE_NAME, null, selection, selectionArgs,
				null, null, ID+" desc", null);
		poetry poem = new poetry();
		while (cursor.moveToNext()) {
			int rowId=cursor.getInt(cursor
					.getColumnIndex(ID));
			if (rowId < id) {
				
				poem.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				poem.setAuthor(cursor.getString(cursor.getColumnIndex(AUTHOR)));
				poem.setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
				poem.setIsLike(cursor.getInt(cursor.getColumnIndex(ISLIKE)));
				poem.setPoetryId(cursor.getInt(cursor.getColumnIndex(POETRYID)));
				poem.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
				poem.setCommtents(cursor.getString(cursor.getColumnIndex(COMMTENTS)));
				poem.setFlag(cursor.getInt(cursor.getColumnIndex(FLAG)));
				break;
			}
		}
		// Content still null is taken to mean no liked row lies below id. poetryId is then set to
		// 0 so the caller can tell it reached the first liked poem.
		if(poem.getContent()==null){
			System.out.println("到边界了");
			poem.setPoetryId(0);
		}
		System.out.println("上一首进来id" + id + "现在id" + poem.getPoetryId());
		if(db.isOpen()){
			db.close();
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return poem;
	}

	/**
	 * Mirror of selectUpLike, scanning in ascending _id order for the first liked row above id.
	 * Example: with liked _ids 2, 5 and 9, id 5 gives row 9, and id 9 finds nothing, so poetryId
	 * comes back as 0.
	 */
	public poetry selectNextLike(int id) {
		SQLiteDatabase db = getReadableDatabase();
		String selection = ISLIKE + "=?";
		String[] selectionArgs = { "1" };
		Cursor cursor = db.query(TABLE_NAME, null, selection, selectionArgs,
				null, null, ID+" ASC", null);
		poetry poem = new poetry();
		while (cursor.moveToNext()) {
			int rowId=cursor.getInt(cursor
					.getColumnIndex(ID));
			if (rowId > id) {
				poem.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				poem.setAuthor(cursor.getString(cursor.getColumnIndex(AUTHOR)));
				poem.setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
				poem.setIsLike(cursor.getInt(cursor.getColumnIndex(ISLIKE)));
				poem.setPoetryId(cursor.getInt(cursor.getColumnIndex(POETRYID)));
				poem.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
				poem.setCommtents(cursor.getString(cursor.getColumnIndex(COMMTENTS)));
				poem.setFlag(cursor.getInt(cursor.getColumnIndex(FLAG)));
				break;
			}
		}
		if(poem.getContent()==null){
			System.out.println("到边界了");
			poem.setPoetryId(0);
		}
		System.out.println("下一首" + poem.getPoetryId());
		if(db.isOpen()){
			db.close();
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return poem;
	}
	/**
	 * Appends up to 15 rows with the given flag to the caller's list and keeps whatever the list
	 * already holds. startId is a LIMIT offset counted in rows, not an _id. Example: startId 30
	 * skips 30 matching rows and adds the next 15 at most. The order is whatever SQLite returns,
	 * since there is no ORDER BY.
	 */
	public void selectPoetryList(int flag,
			ArrayList<poetry> dbpoetryArrayList, Integer startId) {
		System.out.println("flag" + flag + "startid" + startId);
		SQLiteDatabase db = getReadableDatabase();
		String sql="select * from " + TABLE_NAME + " where flag=? limit ?,?";
		Cursor cursor=db.rawQuery(sql,new String[]{String.valueOf(flag),String.valueOf(startId),String.valueOf(15)});
		while (cursor.moveToNext()) {
			poetry poem=new poetry();
			poem.setId(cursor.getInt(cursor.getColumnIndex(ID)));
			poem.setAuthor(cursor.getString(cursor.getColumnIndex(AUTHOR)));
			poem.setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
			poem.setIsLike(cursor.getInt(cursor.getColumnIndex(ISLIKE)));
			poem.setPoetryId(cursor.getInt(cursor.getColumnIndex(POETRYID)));
			poem.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
			poem.setCommtents(cursor.getString(cursor.getColumnIndex(COMMTENTS)));
			poem.setFlag(cursor.getInt(cursor.getColumnIndex(FLAG)));
			System.out.println("找到的"+poem.getId());
			dbpoetryArrayList.add(poem);
		}
		if(db.isOpen()){
			db.close();
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}

	}

	/**
	 * Appends every row whose isLike is 1 to the caller's list in one go, with no limit on how
	 * many rows are added.
	 */
	public void selectMyLikeList(ArrayList<poetry> dbpoetryArrayList,Integer startId) {
		System.out.println("startid" + startId);
		SQLiteDatabase db = getReadableDatabase();
		String sql="select * from " + TABLE_NAME + " where isLike=1";
		Cursor cursor=db.rawQuery(sql,null);
		while (cursor.moveToNext()) {
			poetry poem=new poetry();
			poem.setId(cursor.getInt(cursor.getColumnIndex(ID)));
			poem.setAuthor(cursor.getString(cursor.getColumnIndex(AUTHOR)));
			poem.setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
			poem.setIsLike(cursor.getInt(cursor.getColumnIndex(ISLIKE)));
			poem.setPoetryId(cursor.getInt(cursor.getColumnIndex(POETRYID)));
			poem.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
			poem.setCommtents(cursor.getString(cursor.getColumnIndex(COMMTENTS)));
			poem.setFlag(cursor.getInt(cursor.getColumnIndex(FLAG)));
			System.out.println("找到的"+poem.getId());
			dbpoetryArrayList.add(poem);
		}
		if(db.isOpen()){
			db.close();
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
	
	}
	
	/**
	 * Returns how many rows carry the given flag, or 0 when none do. As in getPoetryCount,
	 * count(*) yields exactly one row.
	 */
	public int getIsOpen(int flag) {
		SQLiteDatabase db = getWritableDatabase();
		String sql = "select count(*) from " + TABLE_NAME+" where flag="+flag+ ";";
		Cursor cursor= db.rawQuery(sql, null);
		int count=0;
		while(cursor.moveToNext()){
			count=cursor.getInt(0);
		}
		if (db.isOpen()){
			db.close(); 
			}  
		if (!cursor.isClosed()){               
			cursor.close();             
			}
			         
		System.out.println("栏目"+flag+"里面有"+count);
		return count;
	}
}
