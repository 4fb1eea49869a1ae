/*
 * Builds a button-like RelativeLayout from stored settings. Callers set a title key, icon keys,
 * icon sizes and a type value, then call invalidateView, which clears every child and rebuilds a
 * centred bold white title plus optional icons pinned to the left and right edges. Setter calls
 * have no visible effect until the next invalidateView.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BaseButtonView extends BaseRelativeLayout {

	
	
	private TextView contentIV;
	private ImageView leftIV;
	private ImageView rightIV;
	
	/**
	 * BUTTON_TYPE_ALL equals LEFT | RIGHT (0x1 | 0x2 = 0x3), but init compares with ==, so only
	 * these exact three values turn icons on.
	 */
	public static final int BUTTON_TYPE_LEFT = 0x1;
	public static final int BUTTON_TYPE_RIGHT = 0x2;
	public static final int BUTTON_TYPE_ALL = 0x3;
	
	private String mLeftName;
	private String mRightName;
	private String mContentName;
	private int mBtnType;
	
	/**
	 * Each array is read as [0] = width and [1] = height in pixels. An icon is built only when
	 * both its size array and its name are non-null.
	 */
	private int[] mLeftSize;
	private int[] mRightSize;
	
	public BaseButtonView(Context context) {
		super(context);
	}
	
	public BaseButtonView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	public BaseButtonView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
	}
	
	/**
	 * Removing the children first stops repeated calls from stacking duplicate children. Each
	 * rebuild also makes a new title view, so a view returned earlier by getButtonTitleView is no
	 * longer attached.
	 */
	public void invalidateView(){
		removeAllViews();
		init();
	}
	
	private void init(){
		
		if(mContentName != null)
		{
			//按钮标题
			contentIV = new TextView(mContext);
			contentIV.setText(createString(mContentName));
			contentIV.setPadding(marginSize, 0, marginSize, 0);
			contentIV.setTextColor(Color.WHITE);
			contentIV.getPaint().setFakeBoldText(true);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(contentIV,params);
		}
		
		
		// With mBtnType left at its default of 0, neither branch runs and only the title is shown.
		if((mBtnType == BUTTON_TYPE_RIGHT || mBtnType == BUTTON_TYPE_ALL) && 
				mRightName != null && mRightSize != null){
			//按钮右边的icon
			rightIV = new ImageView(mContext);
			rightIV.setBackgroundResource(createDrawable(mRightName));
			RelativeLayout.LayoutParams layoutParamsR = 
					new RelativeLayout.LayoutParams(mRightSize[0],mRightSize[1]);
			layoutParamsR.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParamsR.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParamsR.rightMargin = marginSize;
			addView(rightIV,layoutParamsR);
		}
		
		if((mBtnType == BUTTON_TYPE_LEFT || mBtnType == BUTTON_TYPE_ALL) && 
				mLeftName != null && mLeftSize != null){
			//按钮左边的icon
			leftIV = new ImageView(mContext);
			leftIV.setBackgroundResource(createDrawable(mLeftName));
			RelativeLayout.LayoutParams layoutParamsL = 
					new RelativeLayout.LayoutParams(mLeftSize[0],mLeftSize[1]);
			layoutParamsL.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParamsL.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParamsL.leftMargin = marginSize;
			addView(leftIV,layoutParamsL);
		}
		
	}

	public void setBtnType(int mBtnType) {
		this.mBtnType = mBtnType;
	}

	public void setLeftSize(int[] mLeftSize) {
		this.mLeftSize = mLeftSize;
	}

	public void setRightSize(int[] mRightSize) {
		this.mRightSize = mRightSize;
	}

	public void setLeftName(String mLeftName) {
		this.mLeftName = mLeftName;
	}

	public void setContentName(String mContentName) {
		this.mContentName = mContentName;
	}

	public void setRightName(String mRightName) {
		this.mRightName = mRightName;
	}

	
	
	/**
	 * Returns null if mContentName was null at the last rebuild, or if invalidateView has not run
	 * yet.
	 */
	public TextView getButtonTitleView(){
		return contentIV;
	}
	
}
