/*
 * A composite button that inflates a FrameLayout by resource name, keeps it and its inner
 * TextView, and sends text and background changes to those inner views instead of to itself. Both
 * constructors run initView, so container and title are set once construction returns.
 */
package com.talnora.invite.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

public class ButtonView extends LinearLayout{
	public static String TAG_CAP = "[ButtonView] ";
	public static String TAG = "ButtonView";
	public TextView title;
	public TextView getTitle() {
		return title;
	}
	public void setTitle(TextView title) {
		this.title = title;
	}
	public FrameLayout container;
	public ButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		EfunLogUtil.logD(TAG,TAG_CAP+"constructor button view xx");
		initView(context);
	}
	public ButtonView(Context context) {
		super(context);
		EfunLogUtil.logD(TAG,TAG_CAP+"constructor button view x");
		initView(context);
	}
	
	/**
	 * Layout and id are resolved by name at run time, so both names must exist in the app's
	 * resources. The root is inflated with a null parent, so the params given here make it fill
	 * this view in both directions.
	 */
	private void initView(Context context){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		container = (FrameLayout) inflater.inflate(EfunResourceUtil.getResourcesIdByName(context, "layout","efun_layout_invite_activity_tagbutton_view"), null);
		title = (TextView)container.findViewById(EfunResourceUtil.getResourcesIdByName(context, "id", "id_tv_tab_button_view_text"));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(container,params);
	}
	
	public void setText(String text){
		title.setText(text);
	}
	/**
	 * Takes a color value, not a Drawable, so it overloads View.setBackground instead of
	 * overriding it. Only the inner container is colored; this wrapper's own background stays as
	 * it was.
	 */
	public void setBackground(int color){
		container.setBackgroundColor(color);
	}
	/**
	 * Overrides View.setBackgroundResource to paint the inner container, and it expects initView
	 * to have already set container.
	 */
	public void setBackgroundResource(int resid){
		container.setBackgroundResource(resid);
	}
	/**
	 * A call made before initView has run, for example from the superclass constructor, finds
	 * container null, so it falls back to setting this wrapper's own background.
	 */
	public void setBackgroundDrawable(Drawable drawable){
		if (container == null) {
			super.setBackgroundDrawable(drawable);
			return;
		}
		container.setBackgroundDrawable(drawable);
	}
}
