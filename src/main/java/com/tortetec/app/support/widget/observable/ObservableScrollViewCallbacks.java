package com.tortetec.app.support.widget.observable;

/**
 * Callbacks a scrollable view sends while it tracks touch-driven scrolling.
 */
public interface ObservableScrollViewCallbacks {
	/**
	 * 更改时执行
	 * 
	 * @param scrollY scrollY
	 * @param firstScroll 是否第一次滚动
	 * @param dragging 是否拖动
	 */
	void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);
	/**
	 * Down执行
	 */
	void onDownMotionEvent();
	/**
	 * Up执行
	 * 
	 * @param state 滚动状态
	 */
	void onUpOrCancelMotionEvent(ScrollState state);
}
