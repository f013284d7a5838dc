/*
 * Process-wide holder for the poem currently shown. Every field and accessor is static, so all
 * callers share one title, author, text, id and like flag. LoremViewsFactory writes the id and
 * like flag after each random pick, and WidgetProvider and poetryActivity read them back. poetryId
 * stays 55 until the first set.
 */
package com.dalnelio.shiciphy.model;

public class TotalPoetry {
	public static String title ;
	public static String author;
	public static String context;
	public static int poetryId = 55;
	public static int id ;
	public static int isLike ;

	public static String getContext() {
		return context;
	}

	public static void setContext(String context) {
		TotalPoetry.context = context;
	}

	public static int getId() {
		return id;
	}

	public static void setId(int id) {
		TotalPoetry.id = id;
	}

	public static int getPoetryId() {
		return poetryId;
	}

	public static void setPoetryId(int poetryId) {
		TotalPoetry.poetryId = poetryId;
	}

	public static String getTitle() {
		return title;
	}

	public static void setTitle(String title) {
		TotalPoetry.title = title;
	}

	public static String getAuthor() {
		return author;
	}

	public static void setAuthor(String author) {
		TotalPoetry.author = author;
	}

	public static int getIsLike() {
		return isLike;
	}

	public static void setIsLike(int isLike) {
		TotalPoetry.isLike = isLike;
	}
}
