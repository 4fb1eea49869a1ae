/*
 * Row source for the list view: row count, per-position items and views.
 */
package com.tortetec.app.support.widget.list.app.base;

import android.view.View;
import android.view.ViewGroup;

public interface IPlatformAdater {
	View getView(int position,ViewGroup parent);

	int getCount();
	Object getItem(int position);
}
