/*
 * Feeds a gallery one image per drawable resource id in the given array, each in a 240 by 400
 * pixel box that crops the image to fill it.
 */
package com.dalnelio.shiciphy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * 封面流的适配器，每个图片 id 一个固定大小的 ImageView
 */
public class CoverFlowImageAdapter extends BaseAdapter {
	private static final int IMAGE_WIDTH = 240;
	private static final int IMAGE_HEIGHT = 400;
	private Context mContext;
	private Integer[] mImageIds;
	private Class[] mTarget;

	public CoverFlowImageAdapter(Context c, Integer[] imageIds, Class[] target) {
		mContext = c;
		mImageIds = imageIds;
		mTarget = target;
	}

	@Override
	public int getCount() {
		return mImageIds.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the resource id itself, while the item id is just the position.
		return mImageIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call and convertView is not reused.
		ImageView image = new ImageView(mContext);
		image.setImageResource(mImageIds[position]);
		image.setLayoutParams(new Gallery.LayoutParams(IMAGE_WIDTH, IMAGE_HEIGHT));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return image;
	}
}
