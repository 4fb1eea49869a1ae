/*
 * Wraps a ButtonView from an inflated layout, gives it a drawable background found by name at
 * construction, and exposes it through getBtnView. Row views such as FriendTagView and
 * FriendHKTagView use that getter to change its text and background.
 */
package com.talnora.invite.widget.view.leaderboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.invite.widget.view.ButtonView;

public class SendGiftButtonView extends LinearLayout{

	private View container;
	private ButtonView btnView;
	public SendGiftButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public SendGiftButtonView(Context context) {
		super(context);
		initView(context);
	}
	private void initView(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		container = inflater.inflate(EfunResourceUtil.getResourcesIdByName(context, "layout", "com_talnora_invite_activity_main_fragment_leaderboard_list_item_sendgift"), null);
		btnView = (ButtonView)container.findViewById(EfunResourceUtil.findViewIdByName(context, "com_talnora_invite_activity_main_fragment_leaderboard_list_item_sendgift_btn_view"));
		// ButtonView.setBackgroundResource paints the ButtonView's inner container, so callers
		// that later change the background through getBtnView replace this drawable.
		btnView.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_selecter"));
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		addView(container,params);
	}
	public ButtonView getBtnView() {
		return btnView;
	}
	/**
	 * Replaces only the reference that getBtnView returns. The ButtonView inflated in initView
	 * stays in the layout and on screen.
	 */
	public void setBtnView(ButtonView btnView) {
		this.btnView = btnView;
	}
	
}
