/*
 * Holds one poem's fields through plain getters and setters, and joins its text fields into the
 * four-line form that the detail page shows and shares.
 */
package com.dalnelio.shiciphy.model;

/**
 * 一首诗词，对应 mydb 的一行
 */
public class poetry {
	/**
	 * The row id that lookups such as selectOne take; poetryId is a separate number.
	 */
	private int id;
	private int poetryId;
	private int isLike;
	private int flag;
	private String title;
	private String author;
	private String content;
	private String commtents;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPoetryId() {
		return poetryId;
	}

	public void setPoetryId(int poetryId) {
		this.poetryId = poetryId;
	}

	public int getIsLike() {
		return isLike;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCommtents() {
		return commtents;
	}

	public void setCommtents(String commtents) {
		this.commtents = commtents;
	}

	/**
	 * 详情页显示和分享的文本：标题、作者、正文、简介各占一行
	 */
	@Override
	public String toString() {
		// String concatenation writes a null field as the word null, so a poem missing a field
		// still yields four lines.
		return title + "\n" + author + "\n" + content + "\n" + commtents;
	}
}
