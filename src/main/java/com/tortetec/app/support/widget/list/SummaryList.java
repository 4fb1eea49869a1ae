/*
 * List view that reports a row's vertical offset as the summed heights of the rows above it.
 */
package com.tortetec.app.support.widget.list;

import android.content.Context;
import android.util.AttributeSet;

import com.tortetec.app.support.widget.list.app.LinearListView;

public class SummaryList extends LinearListView {

	public SummaryList(Context context) {
		super(context);
	}
	public SummaryList(Context context,AttributeSet set){
		super(context,set);
	}
	/**
	 * Position 2 adds rows 0 and 1; position 0 returns 0.
	 */
	public int getTopHeight(int position){
		int temHeight = 0;
		for(int i=0;i<position;i++){
			temHeight += getViewByPosition(i).getHeight();
		}
		return temHeight;
	}
}
