package com.tortetec.app.support.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

import java.util.ArrayList;

/**
 * A list whose items are added page by page and shown in rows of one layout.
 */
public abstract class RowAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final ArrayList<T> items = new ArrayList<T>();
    private final String layout;

    protected RowAdapter(Context context, String layout) {
        this.context = context;
        this.layout = layout;
    }

    /** Adds a copy of the page's items. */
    protected void append(ArrayList<T> page) {
        items.addAll(page);
        notifyDataSetChanged();
    }

    /** Shows the item at position in the row. */
    protected abstract void bind(View row, int position);

    /** Sets the text of the row's TextView of the id name. */
    protected TextView text(View row, String id, String text) {
        TextView view = (TextView) row.findViewById(EfunResourceUtil.findViewIdByName(context, id));
        view.setText(text);
        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(EfunResourceUtil.findLayoutIdByName(context, layout), parent, false);
        }
        bind(convertView, position);
        return convertView;
    }
}
