package com.tortetec.app.support.widget.list.app;

import android.widget.AbsListView;

import librarys.support.callback.OnPagingListener;

/**
 * The "load more" of a list: while enabled and not loading, it asks for the next page when the last row shows.
 */
class Paging implements AbsListView.OnScrollListener {
    OnPagingListener listener;
    boolean enable;
    boolean loading;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (enable && !loading && listener != null && total > 0 && first + visible >= total) {
            loading = true;
            listener.onPaging();
        }
    }
}
