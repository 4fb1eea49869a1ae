/*
 * Backs a list of summary entries, each drawn either as a title row or as a dated item row.
 * Entries build up through appendSummarys and are emptied by refreshSummarys, and getCount,
 * getItem and getView all read that one list by position.
 */
package com.tortetec.app.support.module.summary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.widget.list.app.base.BasePlatformAdater;

import java.util.ArrayList;

import librarys.entity.summary.Summary;
import librarys.utils.TimeFormat;

public class SummaryAdapter extends BasePlatformAdater
{

	/**
	 * Holds the entries in display order; getSummaryArrayList hands out this same list.
	 */
	ArrayList<Summary> summaryArrayList = new ArrayList<Summary>();
	/**
	 * These view fields hold only the row most recently built by getView.
	 */
	private View view;
	private TextView titleView;
	private TextView timeView;
	private Context context;

	public SummaryAdapter(Context context)
	{
		this.context = context;
	}

	public void appendSummarys(ArrayList<Summary> summaryArrayList)
	{
		// Adds to the entries already held instead of replacing them, so clear first with
		// refreshSummarys to start over.
		this.summaryArrayList.addAll(summaryArrayList);
		notifyDateSetChanged();
	}

	public void refreshSummarys()
	{
		summaryArrayList.clear();
	}	

	public ArrayList<Summary> getSummaryArrayList()
	{
		return summaryArrayList;
	}

	@Override
	public int getCount()
	{
		return summaryArrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return summaryArrayList.get(position);
	}


	@Override
	public View getView(int position, ViewGroup parent)
	{
		// A fresh row is inflated on every call, since no recycled view is passed in; title
		// entries use a layout with only a title field.
		if(summaryArrayList.get(position).isTitle()) 
		{
			view = LayoutInflater.from(getContext()).inflate(
					EfunResourceUtil.findLayoutIdByName(context,"epd_summary_item_title"), null);
			titleView = (TextView)view.findViewById(EfunResourceUtil.findViewIdByName(context,"title"));
		}
		else 
		{
			view = LayoutInflater.from(getContext()).inflate(
					EfunResourceUtil.findLayoutIdByName(context,"epd_summary_item"), null);
			titleView = (TextView)view.findViewById(EfunResourceUtil.findViewIdByName(context,"title"));
			timeView = (TextView)view.findViewById(EfunResourceUtil.findViewIdByName(context,"time"));
			// Non-title rows also show crtime, formatted as a date only with the "yyyy-MM-dd"
			// pattern.
			timeView.setText(TimeFormat.long2Date(summaryArrayList.get(position).getCrtime(), "yyyy-MM-dd"));
		}
		// Both layouts have a "title" view, so the title is set the same way whichever branch ran.
		titleView.setText(summaryArrayList.get(position).getTitle());

		return view;
	}

}
