/*
 * Backs a list of poems, showing each title and author with a toggle bound to the poem's like
 * flag. Tapping the toggle sends the poem id and its current flag to the database helper, then
 * flips the flag in the in-memory list passed to the constructor, so a later redraw of that row
 * shows the new state.
 */
package com.dalnelio.shiciphy;

import android.content.ContentResolver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalnelio.shiciphy.DB.mydb;
import com.dalnelio.shiciphy.model.poetry;

import java.util.ArrayList;

/**
 * 自定义适配器，显示诗词列表及收藏状态
 */
class listAdapter extends BaseAdapter{
	
	ContentResolver resolver = null;//内容解析者
	LayoutInflater layoutInflater;
    String inflater = Context.LAYOUT_INFLATER_SERVICE;
	private ArrayList<poetry> poetries;
	private mydb db;
	private Context context;
	
	public listAdapter(Context context, ArrayList<poetry> poetrys)
	{
		this.context = context;
		resolver=context.getContentResolver();// 获取内容解析者
        layoutInflater = (LayoutInflater) context
                .getSystemService(inflater);
        this.poetries = poetrys;
		db = new mydb(context);
	}
	
	
	@Override
	public int getCount() {
		return poetries.size();
	}
	

	@Override
	//根据position位置获取对应的Item数据
	public Object getItem(int position) {
		return poetries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id changes if the list is reordered.
		return position;
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.listitem_draft, null);
		TextView title = (TextView)view.findViewById(R.id.title);
		TextView author=(TextView)view.findViewById(R.id.author);
		final ToggleButton isLike = (ToggleButton)view.findViewById(R.id.is_like);
		title.setText(poetries.get(position).getTitle());
		author.setText(poetries.get(position).getAuthor());
        // Only a value of exactly 1 counts as liked; any other value shows the toggle unchecked.
        if(poetries.get(position).getIsLike() == 1){
        	isLike.setChecked(true);
        }else{
        	isLike.setChecked(false);
        }

		isLike.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View v){
        		int like = poetries.get(position).getIsLike();
        		// The value read before the flip is passed, so the database call receives the old
        		// state: a liked poem sends 1 and then becomes 0 in memory.
        		db.setLike(poetries.get(position).getId(), like);
            	if(like == 1){
            		poetries.get(position).setIsLike(0);
            	} else {	
            		poetries.get(position).setIsLike(1);
            	}
            }
        });
        
		return view;
	}
}
