/*
 * Feeds a list view with leaderboard rows taken from the sorted leaderboard friends of a
 * FullFriends object. Each row is a FriendTagView showing rank, profile picture, server name, two
 * scores and a send-gift button. Rows are recycled through a ViewHolder, so each bind resets every
 * field and style it sets. A gift tap stores the target on the shared FullFriends and calls
 * FriendService.sendGift. The callback then updates the button and the friend's presenter status,
 * while a LoadingView covers the request.
 */
package com.talnora.invite.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.invite.entity.FacebookFriend;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.service.FriendService;
import com.talnora.invite.task.cmd.SendGiftCmd;
import com.talnora.invite.utils.FBControls;
import com.talnora.invite.widget.view.ButtonView;
import com.talnora.invite.widget.view.leaderboard.FriendTagView;
import com.talnora.invite.widget.view.leaderboard.RankView;
import com.talnora.invite.widget.view.leaderboard.SendGiftButtonView;
import com.talnora.invite.widget.view.progress.LoadingView;
import com.facebook.efun.EfunProfilePictureView;

import java.util.List;

public class LeaderBoardListAdapter extends BaseAdapter {
	private static String TAG = "efun_" + LeaderBoardListAdapter.class.getSimpleName();
	private static String TAG_CAP = "[" + LeaderBoardListAdapter.class.getSimpleName() + "] ";

	private Context context;
	private List<FacebookFriend> friendList;
	private ViewGroup.LayoutParams params;
	private FullFriends fullFriend;
	private FriendService fservice;
	private boolean isFlag = true;
	private LoadingView loadingView;

	public LeaderBoardListAdapter(Context _context, FullFriends _fullFriendList, ViewGroup.LayoutParams _params,
			LoadingView _loadingView) {
		this.context = _context;
		this.fullFriend = _fullFriendList;
		// Entries are removed from the very list object getSortList returned, and the adapter
		// keeps reading that same list afterwards, so positions match the filtered list.
		this.friendList = _fullFriendList.getLeaderBoardFriends().getSortList();
		for (int i = 0; i < friendList.size(); i++) {
			EfunLogUtil.logI(TAG, "[LeaderBoardListAdapter constructor] leaderbord list: " + friendList.hashCode()
					+ ", friend: " + friendList.get(i).getFbid().toString());
			if (TextUtils.isEmpty(friendList.get(i).getFbid().toString())) {
				friendList.remove(i);
				// Stepping back one keeps the element that shifted into slot i from being skipped:
				// for friends [A, E, B] with E's fbid empty, index 1 is removed, i drops to 0 and
				// the increment then checks B at index 1.
				i--;
			}
		}
		this.params = _params;
		fservice = new FriendService();
		loadingView = _loadingView;
	}

	@Override
	public int getCount() {
		return friendList.size();
	}

	@Override
	public Object getItem(int index) {
		return friendList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int index, View view, ViewGroup viewGroup) {
		Log.i("mojin", "index:" + index);
		final FacebookFriend friend = friendList.get(index);
		final ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = new FriendTagView(context);
			// Every row gets the width and height passed to the constructor.
			AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(params.width, params.height);
			view.setLayoutParams(itemParams);
			viewHolder.iv_rank = ((FriendTagView) view).rankView;
			viewHolder.iv_photo = ((FriendTagView) view).iv_photo;
			viewHolder.tv_serverid = ((FriendTagView) view).serverid;
			viewHolder.tv_roleLevel = ((FriendTagView) view).level;
			viewHolder.tv_rolePower = ((FriendTagView) view).power;
			viewHolder.iv_gift = ((FriendTagView) view).sendgift;
			// The tag keeps the holder so a recycled view skips the child lookups.
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.iv_rank.setText(friend.getRank() + "");
		EfunLogUtil.logI(TAG, "[LeaderBoardListAdapter getView] url = " + friend.getImageuri());
		viewHolder.iv_photo.setProfileId(friend.getFbid());
		viewHolder.iv_rank.setHighligtVisiable(false);
		viewHolder.tv_roleLevel.setText(friend.getScore2() + "");
		viewHolder.tv_serverid.setText(friend.getServerName());
		viewHolder.tv_rolePower.setText(friend.getScore() + "");
		viewHolder.iv_gift.setVisibility(View.VISIBLE);

		// Presenter status 2 is the only value shown as already sent, with a disabled button and
		// the sent text; any other value gives a clickable send button.
		if (friend.getPresenterStatus() != 2) {
			setSendButton(viewHolder, false);
		} else {
			setSendButton(viewHolder, true);
		}

		// Records which friend the recycled row currently shows; the async callback compares
		// against it before touching the button.
		viewHolder.friend = friend;
		final ViewHolder holder = viewHolder;

		viewHolder.iv_gift.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EfunLogUtil.logI(TAG, "[LeaderBoardListAdapter item onclick]on click");
				// Re-checked at tap time, so a friend whose status became 2 after a successful
				// send is ignored.
				if (friend.getPresenterStatus() != 2) {
					EfunLogUtil.logI(TAG, "[LeaderBoardListAdapter item onclick]send gift to friend: " + friend.getFbid());
					// sendGift receives the whole FullFriends, so the target is set on it first;
					// the button is disabled right after, so this row cannot start a second
					// request while this one runs.
					fullFriend.setGiftToFriend(friend);
					loadingView.showLoading();
					setButtonGift(holder, true);
					fservice.sendGift(context, fullFriend, new EfunCommandCallBack() {
						@Override
						public void cmdCallBack(EfunCommand command) {
							SendGiftCmd sgcmd = (SendGiftCmd) command;
							String code = sgcmd.sgResponse.getCode();
							if ("1000".equals(code)) {
								// By the time the callback runs, the row may have been recycled
								// for another friend; the identity check keeps the result off that
								// other friend's button.
								if (holder.friend == friend) {
									setSendButton(holder, true);
								}
								Toast.makeText(context, sgcmd.sgResponse.getMessage(), Toast.LENGTH_LONG).show();
								// The status is written through the list at the captured index, so
								// the next bind of this position shows the sent state.
								friendList.get(index).setPresenterStatus(2);
							} else {
								if (holder.friend == friend) {
									setSendButton(holder, false);
								}
								Toast.makeText(context, sgcmd.sgResponse.getMessage(), Toast.LENGTH_LONG).show();
							}
							// Hidden on both success and failure.
							loadingView.hideLoading();
						}
					});
				}
			}
		});

		// 判断对象是否是自己
		if (fullFriend.getMe().getFbid().equals(friend.getFbid())) {
			// 将按钮换成不能操作
			viewHolder.iv_gift.getBtnView().setBackgroundResource(
					EfunResourceUtil.findDrawableIdByName(context,
							"com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_focus"));
			viewHolder.iv_gift.getBtnView().setText(
					FBControls.instance().createString(context, "com_talnora_invite_leaderboard_sendgift"));
			viewHolder.iv_gift.setClickable(false);
		}
		// The first three positions get larger rank text and their own colours; other positions
		// call resetTextStyle because a recycled view may still carry a top-three style.
		if (index == 0) {
			viewHolder.iv_rank.setTextSize(27.0F);
			viewHolder.iv_rank.setTextColor(Color.parseColor("#FFFB76"));
		} else if (index == 1) {
			viewHolder.iv_rank.setTextSize(27.0F);
			viewHolder.iv_rank.setTextColor(Color.parseColor("#F74A21"));
		} else if (index == 2) {
			viewHolder.iv_rank.setTextSize(27.0F);
			viewHolder.iv_rank.setTextColor(Color.parseColor("#80FFFF"));
		} else {
			viewHolder.iv_rank.resetTextStyle();
		}
		return view;
	}

	/**
	 * Caches the child views of one FriendTagView plus the friend it is currently bound to.
	 */
	public class ViewHolder {
		public RankView iv_rank;
		public EfunProfilePictureView iv_photo;
		public ButtonView tv_roleLevel, tv_serverid, tv_rolePower;
		public SendGiftButtonView iv_gift;
		public FacebookFriend friend;
		public boolean isGiftable;

	}

	/**
	 * true gives the sent look: focus background, sent text, not clickable. false gives the
	 * selector background, send text and a clickable button.
	 */
	private void setSendButton(ViewHolder holder, boolean isOK) {
		if (isOK) {
			/*
			 * 操作OK
			 */
			// 更换背景
			holder.iv_gift.getBtnView().setBackgroundResource(
					EfunResourceUtil.findDrawableIdByName(context,
							"com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_focus"));
			holder.iv_gift.getBtnView().setText(
					FBControls.instance().createString(context, "com_talnora_invite_leaderboard_hassendgift"));
			holder.iv_gift.setClickable(false);
		} else {
			/*
			 * 操作NG
			 */
			// 更换背景

			holder.iv_gift.getBtnView().setBackgroundResource(
					EfunResourceUtil.findDrawableIdByName(context,
							"com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_selecter"));
			holder.iv_gift.getBtnView().setText(
					FBControls.instance().createString(context, "com_talnora_invite_leaderboard_sendgift"));
			holder.iv_gift.setClickable(true);
		}

	}

	/**
	 * Look used while a request runs: both branches use the focus background and leave the button
	 * unclickable; true keeps the send text, false shows the sent text.
	 */
	private void setButtonGift(ViewHolder holder, boolean isOK) {
		if (isOK) {
			/*
			 * 操作OK
			 */
			// 更换背景
			holder.iv_gift.getBtnView().setBackgroundResource(
					EfunResourceUtil.findDrawableIdByName(context,
							"com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_focus"));
			holder.iv_gift.getBtnView().setText(
					FBControls.instance().createString(context, "com_talnora_invite_leaderboard_sendgift"));
			holder.iv_gift.setClickable(false);
		} else {
			/*
			 * 操作NG
			 */
			// 更换背景
			holder.iv_gift.getBtnView().setBackgroundResource(
					EfunResourceUtil.findDrawableIdByName(context,
							"com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_focus"));
			holder.iv_gift.getBtnView().setText(
					FBControls.instance().createString(context, "com_talnora_invite_leaderboard_hassendgift"));
			holder.iv_gift.setClickable(false);
		}

	}

}
