/*
 * Contract for a view that builds its rows from a platform adapter.
 */
package com.tortetec.app.support.widget.list.app.base;

public interface IPlatformListView<T extends BasePlatformAdater> {

    //设置更新视图的Adapter
    void setAdaper(T ePlatformAdapter);
}
