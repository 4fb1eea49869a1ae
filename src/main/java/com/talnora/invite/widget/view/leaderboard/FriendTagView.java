/*
 * A friend row for the leaderboard that combines a RankView badge, a profile picture, server,
 * level and power ButtonViews, and a send-gift button that starts hidden. initView inflates the
 * detail layout, colors it from a named color resource and looks up each child. The public setters
 * then pass values down. Rank setters go to RankView, text setters to each ButtonView's inner
 * TextView, and send-gift styling goes through SendGiftButtonView.getBtnView.
 */
package com.talnora.invite.widget.view.leaderboard;

import android.content.Context;
import android.graphics.Bitmap;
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

public class FriendTagView extends LinearLayout{
	private String TAG = "efun_FriendTagView";
	public View view;
	public RankView rankView;
	public EfunProfilePictureView iv_photo;
	public ButtonView level;
	public ButtonView serverid;
	public ButtonView power;
	public SendGiftButtonView sendgift;
	public FriendTagView(Context context) {
		super(context);
		EfunLogUtil.logI(TAG, "[FriendTagView constructor(context)]");
		initView(context);
	}

	public FriendTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		EfunLogUtil.logI(TAG, "[FriendTagView constructor(context, attrs)]");
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(EfunResourceUtil
				.findLayoutIdByName(context,"com_talnora_invite_friendlist_fragment_friend_detailview"), null);
		// The color id is found by name and turned into a color value through this view's
		// Resources. The result is painted on the inflated view, not on this wrapper.
		view.setBackgroundColor(getResources()
				.getColor(EfunResourceUtil.findColorIdByName(context, "com_talnora_invite_color_activity_leaderboard_bg")));
		EfunLogUtil.logI(TAG, "[FriendTagView] view: " + view);
		// Every cast assumes the id in the detail layout has that exact type. Otherwise
		// construction fails with a ClassCastException.
		rankView = (RankView) view.findViewById(EfunResourceUtil
				.findViewIdByName(context, "com_talnora_invite_friendlist_fragment_rankview"));
		iv_photo = (EfunProfilePictureView) view.findViewById(EfunResourceUtil
				.findViewIdByName(context, "com_talnora_invite_friendlist_fragment_friendpic"));
		serverid = (ButtonView) view.findViewById(EfunResourceUtil
				.findViewIdByName(context, "com_talnora_invite_friendlist_fragment_serverid"));
		level = (ButtonView) view.findViewById(EfunResourceUtil
				.findViewIdByName(context, "com_talnora_invite_friendlist_fragment_level"));
		power = (ButtonView) view.findViewById(EfunResourceUtil
				.findViewIdByName(context, "com_talnora_invite_friendlist_fragment_power"));
		sendgift = (SendGiftButtonView) view.findViewById(EfunResourceUtil
				.findViewIdByName(context, "com_talnora_invite_friendlist_fragment_sendgift"));
		// INVISIBLE rather than GONE, so the row keeps its width for the button and does not
		// reflow when setSendGiftVisibility shows it.
		sendgift.setVisibility(View.INVISIBLE);
		LinearLayout.LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addView(view, params);
	}

	public void setRankViewBackgroundColor(int color) {
		// RankView does not override setBackgroundColor, so this colors the RankView itself. The
		// resource and drawable setters below are overridden in RankView and fill its background
		// ImageView instead.
		rankView.setBackgroundColor(color);
	}

	public void setRankViewBackgroundResource(int id) {
		rankView.setBackgroundResource(id);
	}

	public void setRankViewBackgroundDrawable(Drawable drawable) {
		rankView.setBackgroundDrawable(drawable);
	}

	public void setRankViewText(String text) {

		rankView.setText(text);
	}

	public void setRankViewTextSize(float size) {
		// RankView reads the size in dip, so 14 gives 14dp scaled by screen density.
		rankView.setTextSize(size);

	}

	public void setRankViewHighlightVisible(boolean show) {
		// Passing false makes the highlight INVISIBLE, which keeps its space in the layout.
		rankView.setHighligtVisiable(show);
	}

	/**
	 * Picks the RankView setter by runtime type. An int argument autoboxes to Integer and is used
	 * as a drawable resource id. Null or any other type matches no branch and is silently ignored.
	 */
	public void setRankViewHighlight(Object hightlight) {
		if (hightlight instanceof Drawable) {
			rankView.setHighlightDrawable((Drawable) hightlight);
		} else if (hightlight instanceof Bitmap) {
			rankView.setHighlightBitmap((Bitmap) hightlight);
		} else if (hightlight instanceof Integer) {
			rankView.setHighlightResource((Integer) hightlight);
		}
	}

	public void setFriendServerid(String server) {
		serverid.setText(server);
	}

	/**
	 * Calls the superclass, so only this wrapper's background changes. The inflated view keeps the
	 * color from initView.
	 */
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
	}

	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
	}

	public void setRankViewTextColor(int color) {
		rankView.setTextColor(color);
	}

	/**
	 * Delegates to setBackgroundResource on this wrapper, which is not overridden here.
	 */
	public void setBackgroundResourse(int resid) {
		setBackgroundResource(resid);
	}

	public void setFriendPic(String uid) {
		iv_photo.setProfileId(uid);
	}

	public void setFriendLevel(String level1) {
		// The log prints the level ButtonView object itself, not the text it currently shows.
		EfunLogUtil.logI(TAG, "[FriendTagView] setFriendLevel: level: " + level + ",text: " + level1);
		level.setText(level1);
	}

	public void setFriendPower(String power1) {
		power.setText(power1);
	}

	public void setSendGiftBackgroundColor(int color) {
		// ButtonView.setBackground(int) takes a color and paints the ButtonView's inner container.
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

	/**
	 * The RankView is colored through View.setBackgroundColor on itself. The three ButtonViews are
	 * colored on their inner containers, so each of the four boxes ends up the same color.
	 */
	public void setAllTextBackgroundColor(int color) {
		rankView.setBackgroundColor(color);
		serverid.setBackground(color);
		level.setBackground(color);
		power.setBackground(color);
	}

}
