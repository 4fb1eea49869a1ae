/*
 * Adds every adapter row as a child of a LinearLayout, with no recycling, and rebuilds all rows
 * when the adapter signals a change. setAdaper hands the adapter this view's context and registers
 * the view as an observer. The adapter's notifyDateSetChanged then reaches update, which clears
 * and rebuilds the children. Each row gets its own click listener that reports its position to the
 * callback.
 */
package com.tortetec.app.support.widget.list.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunLogUtil;
import com.tortetec.app.support.widget.list.app.base.BasePlatformAdater;
import com.tortetec.app.support.widget.list.app.base.IPlatformListView;
import com.tortetec.app.support.widget.list.app.base.OnItemClickCallback;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class LinearListView extends LinearLayout implements Observer,IPlatformListView<BasePlatformAdater> {
	
	private BasePlatformAdater adapter;
	private OnItemClickCallback mOnItemClickCallback;
	/**
	 * Position-to-view index rebuilt together with the children on every construct.
	 */
	private HashMap<Integer, View> viewHashMap = new HashMap<Integer, View>();
	
	public LinearListView(Context context) {
		super(context);
	}

	public LinearListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Setting the adapter builds no rows; refresh or a change notification must follow.
	 */
	@Override
	public void setAdaper(BasePlatformAdater adapter) {
		this.adapter = adapter;
		this.adapter.setContext(getContext());
		this.adapter.registerDataSetChangeObservable(this);
	}
	
	public void refresh(){
		EfunLogUtil.logI("efun", "listView-->refresh()");
		removeAllViews();
		construct();
	}
	private void construct(){
		EfunLogUtil.logI("efun", "listView-->construct()");
		viewHashMap.clear();
		for(int position=0;position<adapter.getCount();position++){
			// Captured by the click listener so each row reports its own position and view.
			final int tempPosition = position; 
			final View tempView = adapter.getView(position,LinearListView.this);
			viewHashMap.put(position, tempView);
			tempView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mOnItemClickCallback!=null){
						EfunLogUtil.logI("efun", "listView-->position:"+tempPosition+"/adapter:"+adapter);
						mOnItemClickCallback.onItemClick(adapter,tempView, tempPosition);	
					}
				}
			});
			addView(tempView);
		}
	}
	public void setOnItemClickListener(OnItemClickCallback onItemClickCallback){
		this.mOnItemClickCallback = onItemClickCallback;
	}
	/**
	 * Returns null for positions not built yet or out of range.
	 */
	public View getViewByPosition(int position){
		return viewHashMap.get(position);
	}
	
	@Override
	public void update(Observable observable, Object data) {
		removeAllViews();
		construct();
	}
	
}
