package com.tortetec.app.support.widget.list.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import librarys.support.callback.OnPagingListener;

/**
 * A ListView that loads its next page when scrolled to its end.
 */
public class PagingListView extends ListView {
    private final Paging paging = new Paging();

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(paging);
    }

    public void setOnPagingListener(OnPagingListener listener) {
        paging.listener = listener;
    }

    public void setEnable(boolean enable) {
        paging.enable = enable;
    }

    /** The page asked for has come (or failed): the next may be asked. */
    public void completePaging() {
        paging.loading = false;
    }
}
