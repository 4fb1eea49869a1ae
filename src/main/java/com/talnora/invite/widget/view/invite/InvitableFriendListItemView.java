/*
 * One row of the invitable-friend list. It inflates a row layout by resource name, keeps public
 * references to the picture, name, choose area and choose image, and passes the setters through to
 * those children. Callers reach the name TextView through the public field.
 */
package com.talnora.invite.widget.view.invite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

public class InvitableFriendListItemView extends LinearLayout {
	
	public InvitableFriendListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public InvitableFriendListItemView(Context context) {
		super(context);
		initView(context);
	}
	
	public View container;
	public LinearLayout btn;
	public ImageView pic;
	public TextView name;
	public ImageView btnImage;
	/**
	 * Each cast assumes that the matching id in the row layout has that widget type. If one does
	 * not, a ClassCastException is thrown during construction.
	 */
	private void initView(Context _contex){
		LayoutInflater inflater = LayoutInflater.from(_contex);
		container = inflater.inflate(EfunResourceUtil.findLayoutIdByName(_contex, "com_talnora_invite_fragment_invitable_friend_item"), null);
		pic = (ImageView)container.findViewById(EfunResourceUtil.findViewIdByName(_contex, "view_invite_fragment_invitable_friends_item_pic"));
		btn = (LinearLayout)container.findViewById(EfunResourceUtil.findViewIdByName(_contex, "view_invite_fragment_invitable_friends_item_choose"));
		btnImage = (ImageView)container.findViewById(EfunResourceUtil.findViewIdByName(_contex, "view_invite_fragment_invitable_friends_item_choose_image"));
		name = (TextView)container.findViewById(EfunResourceUtil.findViewIdByName(_contex, "view_invite_fragment_invitable_friends_item_name"));
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		addView(container,params);
	}
	
	/**
	 * The listener goes on the btn layout, not on btnImage.
	 */
	public void setChooseOnClickListener(OnClickListener listener){
		btn.setOnClickListener(listener);
	}
	
	/**
	 * Sets the friend picture in pic. The choose button's image is set by setBtnImageResource.
	 */
	public void setImageResource(int resid){
		pic.setImageResource(resid);
	}
	
	/**
	 * Changes only the image inside the choose area. The caller chooses which resource to show.
	 */
	public void setBtnImageResource(int resid){
		btnImage.setImageResource(resid);
	}
	
}
