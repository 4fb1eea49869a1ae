/*
 * A friend row for the leaderboard. It inflates a detail layout, paints it a fixed dark color,
 * finds the profile picture, the power ButtonView and the send-gift button, and hides the
 * send-gift button until a caller shows it with setSendGiftVisibility. The remaining setters pass
 * text, profile ids and background values down to those children. Send-gift styling goes through
 * SendGiftButtonView.getBtnView to the ButtonView inside it.
 */
package com.talnora.invite.widget.view.leaderboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.invite.widget.view.ButtonView;
import com.facebook.efun.EfunProfilePictureView;

public class FriendHKTagView extends LinearLayout{
	private String TAG = "efun_FriendTagView";
	public View view;
	public EfunProfilePictureView iv_photo;
	public ButtonView power;
	public ButtonView fb_name;
	public SendGiftButtonView sendgift;
	public FriendHKTagView(Context context) {
		super(context);
		EfunLogUtil.logI(TAG, "[FriendTagView constructor(context)]");
		initView(context);
	}

	public FriendHKTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		EfunLogUtil.logI(TAG, "[FriendTagView constructor(context, attrs)]");
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(EfunResourceUtil
				.findLayoutIdByName(context,"com_talnora_hk_invite_friendlist_fragment_friend_detailview"), null);
		// Color.parseColor reads a #RRGGBB string as an opaque color. It is painted on the
		// inflated view, so it shows above this wrapper's own background wherever that view covers
		// it.
		view.setBackgroundColor(Color.parseColor("#080C15"));
		EfunLogUtil.logI(TAG, "[FriendTagView] view: " + view);
		
		iv_photo = (EfunProfilePictureView) view.findViewById(EfunResourceUtil
				.findViewIdByName(context, "com_talnora_invite_friendlist_fragment_friendpic"));
		power = (ButtonView) view.findViewById(EfunResourceUtil
				.findViewIdByName(context, "com_talnora_invite_friendlist_fragment_power"));
		sendgift = (SendGiftButtonView) view.findViewById(EfunResourceUtil
				.findViewIdByName(context, "com_talnora_invite_friendlist_fragment_sendgift"));
		// INVISIBLE keeps the button's space in the layout, so the row does not change size when
		// setSendGiftVisibility later shows it.
		sendgift.setVisibility(View.INVISIBLE);
		LinearLayout.LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addView(view, params);
	}

	public void setFriendPower(String power1) {
		power.setText(power1);
	}

	/**
	 * Calls the superclass directly, so only this wrapper's background changes. The inflated view
	 * keeps the color set in initView.
	 */
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
	}

	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
	}

	/**
	 * Delegates to setBackgroundResource on this wrapper, which is not overridden here.
	 */
	public void setBackgroundResourse(int resid) {
		setBackgroundResource(resid);
	}

	/**
	 * Forwards the id to the profile picture view, which does its own loading.
	 */
	public void setFriendPic(String uid) {
		iv_photo.setProfileId(uid);
	}

	public void setSendGiftBackgroundColor(int color) {
		// ButtonView.setBackground(int) takes a color and paints the ButtonView's inner container,
		// not the SendGiftButtonView around it.
		sendgift.getBtnView().setBackground(color);
	}

	public void setSendGiftBackgroundDrawable(Drawable drawable) {
		sendgift.getBtnView().setBackgroundDrawable(drawable);
	}

	public void setSendGiftBackgroundResource(int resid) {
		sendgift.getBtnView().setBackgroundResource(resid);
	}

	public void setSendGiftText(String text) {
		sendgift.getBtnView().setText(text);
	}

	public void setSendGiftVisibility(int visibility) {
		sendgift.setVisibility(visibility);
	}

	public void setAllTextBackgroundColor(int color) {
		// This row has only the power text box, so only it is colored, on ButtonView's inner
		// container.
		power.setBackground(color);
	}

}
