/*
 * Each construction replaces the shared static db with a new mydb built from the given context.
 */
package com.dalnelio.shiciphy.model;

import android.content.Context;

import com.dalnelio.shiciphy.DB.mydb;

public class totalMyDateBase {
	public static mydb db ;
	public totalMyDateBase(Context c){
		db = new mydb(c);
	}
}
