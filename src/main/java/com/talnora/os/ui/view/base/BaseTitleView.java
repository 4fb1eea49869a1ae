/*
 * Abstract white title bar. The constructor places a back icon at the left, a centred bold title
 * keyed by titleName, and, only when hasSetButton is true, a right-hand setting icon. The setting
 * icon's drawable depends on AppUiConfiguration.getChannelEnable. getBackSize sizes both icons
 * and, like the other abstract methods, is called during this constructor.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.LabelledImageView;
import com.talnora.os.constant.AppUiConfiguration;
import com.talnora.os.constant.Constant;

public abstract class BaseTitleView extends BaseRelativeLayout {
	
	/**
	 * backIV and settingIV are read by BaseFrameLayout's getters. settingIV stays null when
	 * hasSetButton returns false.
	 */
	public ImageView backIV;
	protected ImageView settingIV;
	private TextView titleIV;
	
	public BaseTitleView(Context context) {
		super(context);
		init(context);
	}
	
	public BaseTitleView(Context context,AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}
	
	public BaseTitleView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		init(context);
	}
	
	private void init(Context context){
		setBackgroundColor(Color.WHITE);
		//回退
		backIV = new LabelledImageView(mContext, createString("button_cancel"));
		backIV.setBackgroundResource(createDrawable("efun_back_selecter"));
		//回退宽度
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				getBackSize()[0], getBackSize()[1]);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(marginSize, 0, 0, 0);
		addView(backIV, params);
		
		//标题
		titleIV = new TextView(mContext);
		titleIV.setText(createString(titleName()));
		titleIV.setTextColor(color(Constant.ViewColor.COLORS_COMMON_BUTTON));
		// Text is 15sp only for a phone in portrait and 20sp in every other case, the same rule
		// BaseInputView uses for its fields.
		if(isPhone && isPortrait){
			titleIV.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f);
		}else{
			titleIV.setTextSize(TypedValue.COMPLEX_UNIT_SP,20f);
		}
		TextPaint paint = titleIV.getPaint(); 
		paint.setFakeBoldText(true);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(titleIV,params1);
		
		//设置
		if(hasSetButton()){
			settingIV = new ImageView(mContext);
			if(AppUiConfiguration.getChannelEnable(mContext)){
				settingIV.setBackgroundResource(createDrawable("efun_more_selecter"));
			}else{
				settingIV.setBackgroundResource(createDrawable("efun_website_selecter"));
			}
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					getBackSize()[0], getBackSize()[1]);
			params2.addRule(RelativeLayout.CENTER_VERTICAL);
			params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params2.setMargins(0, 0, marginSize, 0);
			addView(settingIV, params2);
		}
	}
	
	/**
	 * res is a key passed through createString, in the same way as titleName.
	 */
	public void setTitleName(String res){
		titleIV.setText(createString(res));
	}
	public void setTitleBarColor(int color){
		setBackgroundColor(color);
	}
	
	public abstract int[] getBackSize();
	public abstract String titleName();
	public abstract boolean hasSetButton();
	
}
