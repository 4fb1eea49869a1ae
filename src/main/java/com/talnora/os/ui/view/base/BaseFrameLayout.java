/*
 * Abstract vertical screen shell. The constructor paints the background and adds the title view if
 * getTitleView returns one. It then adds mContainerLayout, a horizontally centred vertical column
 * that subclasses fill with their own children. Because init runs inside this constructor,
 * getTitleView is called before any subclass field is initialised.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.os.constant.Constant;

public abstract class BaseFrameLayout extends BaseLinearLayout {

	/**
	 * This is a shared scratch object: subclasses assign fresh params to it for their own children
	 * after this constructor finishes.
	 */
	protected LinearLayout.LayoutParams params = null;
	private BaseTitleView  mTitleView;
	
	protected LinearLayout mContainerLayout;
	
	public BaseFrameLayout(Context context) {
		super(context);
		init();
	}
	
	public BaseFrameLayout(Context context,AttributeSet attrs) {
		super(context,attrs);
		init();
	}
	
	private void init(){
		//设置背景色
		setBackgroundColor(color(Constant.ViewColor.COLORS_BACKGROUND));
		//设置方向
		setOrientation(LinearLayout.VERTICAL);
		//布局底图
		mContainerLayout = new LinearLayout(mContext);
		mContainerLayout.setOrientation(LinearLayout.VERTICAL);
		//标题
		//标题高度
		int titleHeight = (int) (mHeight * Constant.ViewSize.TITLE_HEIGHT[index]);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, titleHeight);
		params.setMargins(0, marginSize / 2, 0, marginSize);
		mTitleView = getTitleView();
		if(mTitleView != null){
			addView(mTitleView, params);
		}
		
		int itemHeight = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		int inputIVWidth = (int) (itemHeight * Constant.ViewSize.INPUT_ITEM_WIDTH[index]);
		// The column width is a multiple of one input item's width. For example, itemHeight 100
		// and a width factor of 3 give 1200 pixels in portrait and 600 in landscape.
		if(isPortrait){
			params = new LinearLayout.LayoutParams(inputIVWidth * 4, LayoutParams.MATCH_PARENT);
		}else{
			params = new LinearLayout.LayoutParams(inputIVWidth * 2, LayoutParams.MATCH_PARENT);
		}
		params.gravity = Gravity.CENTER_HORIZONTAL;
		addView(mContainerLayout, params);
	}

	public abstract BaseTitleView getTitleView();
	
	/**
	 * Both getters return null when the subclass supplies no title view.
	 */
	public ImageView getBackIV(){
		return mTitleView !=null ? mTitleView.backIV : null;
	}
	public ImageView getSetIV(){
		return mTitleView != null ? mTitleView.settingIV : null;
	}
	
}
