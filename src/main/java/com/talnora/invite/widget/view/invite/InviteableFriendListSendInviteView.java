/*
 * The bar that holds the select-all control, its label and the send-invite button. init inflates
 * the layout by name, looks up the sub-views, fills the label from FBControls' string lookup, and
 * adds the layout to this view. The getters give callers the sub-views so they can attach
 * listeners or change images. The setters only replace the stored reference and leave what is on
 * screen unchanged.
 */
package com.talnora.invite.widget.view.invite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.invite.utils.FBControls;
import com.talnora.invite.widget.view.ButtonView;

public class InviteableFriendListSendInviteView extends LinearLayout {

	private View container;
	/**
	 * textContainer
	 * selectALlBtnContainer
	 * selectAllBtn
	 * sendInviteBtn
	 * textView
	 */
	private View textContainer;
	private View selectAllContainer;
	private ImageView selectAll;
	/**
	 * Declared in the XML as a ButtonView, so inflating the layout runs ButtonView's attrs
	 * constructor, and its inner title exists before this view gets it.
	 */
	private ButtonView sendInviteContainer;
	public InviteableFriendListSendInviteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public InviteableFriendListSendInviteView(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Label next to the select-all control. Its text is set once in init.
	 */
	private TextView textView;
	private void init(Context _context){
		LayoutInflater inflater = LayoutInflater.from(_context);
		container =  inflater.inflate(EfunResourceUtil.findLayoutIdByName(_context, "com_talnora_invite_activity_main_fragment_invite_confirm_container"), null);
		textContainer = container.findViewById(EfunResourceUtil.findViewIdByName(_context, "view_invite_fragment_sendinvite_select_all_text_container"));
		selectAllContainer = container.findViewById(EfunResourceUtil.findViewIdByName(_context, "view_invite_fragment_sendinvite_select_all_btn_container"));
		selectAll = (ImageView)container.findViewById(EfunResourceUtil.findViewIdByName(_context, "view_invite_fragment_sendinvite_select_all_btn"));
		sendInviteContainer = (ButtonView)container.findViewById(EfunResourceUtil.findViewIdByName(_context, "view_invite_fragment_sendinvite_send_btn"));
		textView = (TextView)container.findViewById(EfunResourceUtil.findViewIdByName(_context, "view_invite_fragment_sendinvite_select_all_text"));
		// The text comes from the FBControls singleton keyed by a resource name, so that lookup
		// must already work when this view is built.
		textView.setText(FBControls.instance().createString(_context, "com_talnora_invite_invite_selectall"));
		// No params are passed, so the inflated root, which had a null parent, gets LinearLayout's
		// default params for its orientation instead of the MATCH_PARENT fill used by the other
		// views here.
		addView(container);
	}

	public View getTextContainer() {
		return textContainer;
	}

	public void setTextContainer(View textContainer) {
		this.textContainer = textContainer;
	}

	public View getSelectAllContainer() {
		return selectAllContainer;
	}

	public void setSelectAllContainer(View selectAllContainer) {
		this.selectAllContainer = selectAllContainer;
	}

	public ImageView getSelectAll() {
		return selectAll;
	}

	public void setSelectAll(ImageView selectAll) {
		this.selectAll = selectAll;
	}

	public ButtonView getSendInviteContainer() {
		return sendInviteContainer;
	}

	/**
	 * Replaces only the field. The ButtonView already in the layout stays attached and visible.
	 */
	public void setSendInviteContainer(ButtonView sendInviteContainer) {
		this.sendInviteContainer = sendInviteContainer;
	}
	
	
	
}
