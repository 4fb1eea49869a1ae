/*
 * Feeds a list view with the rewards the user can still claim, built once from the FullFriends
 * reward lists when the adapter is created. Both the listed rewards and the claim tap depend on
 * the string resource efun_invite_cmd_rank_activitycode. "FbRank" lists received gifts and invite
 * rewards, any other value lists received gifts only, and "SerialFbRank" turns a tap into a dialog
 * for copying the sender's serial. Otherwise a tap puts the reward on the shared FullFriends and
 * calls the matching FriendService claim method. The callback marks the reward claimed and
 * repaints the row if it still shows that reward.
 */
package com.talnora.invite.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.invite.entity.FBFriends;
import com.talnora.invite.entity.FacebookFriend;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.entity.Reward;
import com.talnora.invite.entity.RewardList;
import com.talnora.invite.service.FriendService;
import com.talnora.invite.task.cmd.ClaimDefaultRewardCmd;
import com.talnora.invite.task.cmd.ClaimInviteRewardCmd;
import com.talnora.invite.task.cmd.ClaimReceivedGiftCmd;
import com.talnora.invite.utils.FBControls;
import com.talnora.invite.widget.view.progress.LoadingView;
import com.talnora.invite.widget.view.reward.RewardItemView;

import java.util.ArrayList;
import java.util.List;

public class RewardListAdapter extends BaseAdapter {
	private static String TAG = "RewardListAdapter";
	private Context context;
	private List<Reward> showList;
	private LinearLayout.LayoutParams params;
	private RewardList rewardList;
	private FullFriends fullFriend;
	private FriendService fservice;
	private LoadingView loadingView;

	public RewardListAdapter(Context _context, FullFriends _fullFriends, LinearLayout.LayoutParams _params,
			LoadingView _loadingView) {
		this.context = _context;
		this.fullFriend = _fullFriends;
		this.rewardList = _fullFriends.getRewards();
		this.params = _params;
		EfunLogUtil.logI(TAG, "[RewardListAdapter params] width: " + params.width + ", height: " + params.height);
		this.loadingView = _loadingView;
		fservice = new FriendService();
		// getCount reads showList without a null check, so the list is built here in the
		// constructor.
		initShowList();

	}

	private void initShowList() {
		// Built once: later claims change a reward's receive state but never remove it, so a
		// claimed row stays in place and shows the claimed button.
		showList = new ArrayList<Reward>();
		List<Reward> allReward = new ArrayList<Reward>();
		// Received gifts are listed in every mode; invite rewards are added only in the FbRank
		// branch.
		allReward.addAll(fullFriend.getRewards().getReceiveGiftList());
		if (EfunResourceUtil.findStringByName(context, "efun_invite_cmd_rank_activitycode").equals("FbRank")) {
			allReward.addAll(fullFriend.getRewards().getInviteRewardlist());
			for (int i = 0; i < allReward.size(); i++) {
				Reward reward = allReward.get(i);

				Log.i("RewardListAdapter", "ReceiveState:" + reward.isReceiveState() + ",RewardType:"
						+ reward.getRewardType());
				// Keeps rewards not yet received that are not of the default type. For example,
				// from a claimed gift, an unclaimed invite reward and an unclaimed default reward,
				// only the invite reward is shown.
				if (!reward.isReceiveState() && reward.getRewardType() != Reward.REWARDTYPE_REWARD_DEFAULT) {
					showList.add(reward);
				}
			}
		} else {
			// In this branch, the in-game friend list only gives each gift sender a display name.
			FBFriends fbfs = fullFriend.getFbFriends();
			List<FacebookFriend> inGameFriendList = null;
			if (fbfs != null) {
				inGameFriendList = fbfs.getFriendlist();
			}
			Log.i("getInviteRewardlist", "fbid:" + fullFriend.getRewards().getInviteRewardlist().size());
			for (int i = 0; i < allReward.size(); i++) {
				Reward reward = allReward.get(i);
				if (inGameFriendList != null) {
					for (int j = 0; j < inGameFriendList.size(); j++) {
						FacebookFriend facebookFriend = inGameFriendList.get(j);
						EfunLogUtil.logI(TAG, "facebookFriend : " + facebookFriend.toString());

						// Matched by fbid; the friend's name is written into the sender's role
						// name, which setView later prints, and when several friends share an fbid
						// the last match wins.
						if (reward.getFromFriend().getFbid().equals(facebookFriend.getFbid())) {
							reward.getFromFriend().setRolename(facebookFriend.getName());
						}
					}
				}

				// Same filter as the FbRank branch, applied to received gifts only.
				if (!reward.isReceiveState() && reward.getRewardType() != Reward.REWARDTYPE_REWARD_DEFAULT) {
					showList.add(reward);
				}

			}
		}

	}

	@Override
	public int getCount() {
		return showList.size();
	}

	@Override
	public Object getItem(int position) {
		return showList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Reward reward = showList.get(position);
		Log.d("paramInt", "paramInt" + position);
		RewardListViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new RewardListViewHolder();
			convertView = new RewardItemView(context);
			// Rows are 1.2 times the height passed in, truncated to int: a height of 55 gives 66.
			AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(params.width,
					(int) (params.height * 1.2));
			convertView.setLayoutParams(itemParams);
			viewHolder.itemView = (RewardItemView) convertView;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RewardListViewHolder) convertView.getTag();
		}
		// The claim callbacks compare this field to the reward they were started for, to detect
		// that the row was recycled.
		viewHolder.reward = reward;
		final RewardListViewHolder holder = viewHolder;
		// A new listener replaces the old one on each bind, so a tap always acts on the reward
		// currently bound.
		viewHolder.itemView.getItemClaim().getBtnView().setOnClickListener(new View.OnClickListener() {
			// Resolved when the listener is created, which happens on every bind.
			String activitycode = EfunResourceUtil
					.findStringByName(context, "efun_invite_cmd_rank_activitycode");

			@Override
			public void onClick(View v) {
				// Serial mode makes no server call and shows no loading view; it only offers to
				// copy the sender's serial.
				if (activitycode.equals("SerialFbRank")) {
					android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder(context);
					ab.setCancelable(false);
					ab.setTitle("禮品碼");
					ab.setMessage("是否要複製禮品碼: " + reward.getFromFriend().getSerial());
					ab.setPositiveButton("確定", new DialogInterface.OnClickListener() {
						@SuppressWarnings("deprecation")
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ClipboardManager copy = (ClipboardManager) context
									.getSystemService(Context.CLIPBOARD_SERVICE);
							copy.setText(reward.getFromFriend().getSerial());
							copy.getText();
						}
					}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					ab.create().show();

				} else {
					// Shown before dispatch; each callback below hides it on both success and
					// failure.
					loadingView.showLoading();
					EfunLogUtil.logI(TAG, "[RewardListAdapter onClick]RewardType: " + reward.getRewardType());
					if (reward.getRewardType() == Reward.REWARDTYPE_REWARD_INVITE) {
						// The service call takes the whole FullFriends, so the reward to claim is
						// set on it first and cleared again after a successful claim.
						fullFriend.setInviteReward(reward);
						fservice.claimInviteReward(context, fullFriend, new EfunCommandCallBack() {
							@Override
							public void cmdCallBack(EfunCommand command) {
								ClaimInviteRewardCmd claimInviteRewardCmd = (ClaimInviteRewardCmd) command;
								if ("1000".equals(claimInviteRewardCmd.claimInviteGiftRespinse.getCode())) {
									fullFriend.setInviteReward(null);
									// Marks the shared reward object, so a later bind of this
									// position shows the claimed state through setView.
									reward.setReceiveState(true);
									Toast.makeText(context, claimInviteRewardCmd.claimInviteGiftRespinse.getMessage(),
											Toast.LENGTH_LONG).show();
									// Skips the repaint if the holder has since been rebound to
									// another reward.
									if (holder.reward == reward) {
										setClaimBtnView(holder, true);
									}
								} else {
									Toast.makeText(context, claimInviteRewardCmd.claimInviteGiftRespinse.getMessage(),
											Toast.LENGTH_LONG).show();
								}
								loadingView.hideLoading();
							}
						});
					} else if (reward.getRewardType() == Reward.REWARDTYPE_GIFT_FROM_FRIEND) {
						fullFriend.setReceivedReward(reward);
						fservice.claimReceivedReward(context, fullFriend, new EfunCommandCallBack() {
							@Override
							public void cmdCallBack(EfunCommand command) {
								ClaimReceivedGiftCmd claimReceivedGiftCmd = (ClaimReceivedGiftCmd) command;
								if ("1000".equals(claimReceivedGiftCmd.claimReceivedGiftResponse.getCode())) {
									fullFriend.setReceivedReward(null);
									reward.setReceiveState(true);
									Toast.makeText(context, claimReceivedGiftCmd.claimReceivedGiftResponse.getMessage(),
											Toast.LENGTH_LONG).show();
									if (holder.reward == reward) {
										setClaimBtnView(holder, true);
									}
								} else {
									Toast.makeText(context, claimReceivedGiftCmd.claimReceivedGiftResponse.getMessage(),
											Toast.LENGTH_LONG).show();
								}
								loadingView.hideLoading();
							}
						});
					} else if (reward.getRewardType() == Reward.REWARDTYPE_REWARD_DEFAULT) {
						fullFriend.setDefaultReward(reward);
						fservice.claimDefaultReward(context, fullFriend, new EfunCommandCallBack() {
							@Override
							public void cmdCallBack(EfunCommand commamd) {
								ClaimDefaultRewardCmd mCmd = (ClaimDefaultRewardCmd) commamd;
								// A successful default claim returns a serial code, which is
								// offered for copying; the reward's receive state is not changed
								// here.
								if ("1000".equals(mCmd.giftResponse.getCode())) {
									String serialCode = mCmd.giftResponse.getSerialCode();
									showCopy(serialCode);
									fullFriend.setDefaultReward(null);
								} else {
									Toast.makeText(context, mCmd.giftResponse.getMessage(), Toast.LENGTH_SHORT).show();
								}
								loadingView.hideLoading();
							}
						});
					}
				}
			}
		});
		// Called after the listener is attached, so text, picture and button state all come from
		// the current reward.
		setView(viewHolder, reward);

		EfunLogUtil.logD(TAG, "paramView: " + convertView);
		return convertView;
	}

	private class RewardListViewHolder {
		public RewardItemView itemView;
		public Reward reward;
	}

	/**
	 * Fills picture, description and claim button according to the reward type, replacing "%s" in
	 * the resource template with a name.
	 */
	private void setView(RewardListViewHolder viewHolder, Reward reward) {
		String description = null;

		if (reward.getRewardType() == Reward.REWARDTYPE_GIFT_FROM_FRIEND) {
			// 從朋友接收
			EfunLogUtil.logI(TAG, "[RewardListAdapter setView]RewardType: send gift friend");
			description = FBControls.instance().createString(context, "com_talnora_invite_reward_rewardfrom");
			FacebookFriend friend = reward.getFromFriend();
			EfunLogUtil.logI(TAG, "  getRolename -- > " + friend.getRolename());
			EfunLogUtil.logI(TAG, "  getFbid -- > " + friend.getFbid());
			viewHolder.itemView.setItemFbImage(friend.getFbid());
			viewHolder.itemView.getItemDescription().setText(
					description.replace("%s", friend.getRolename() + " "));
			setClaimBtnView(viewHolder, reward.isReceiveState());
		} else if (reward.getRewardType() == Reward.REWARDTYPE_REWARD_INVITE) {
			if (EfunResourceUtil.findStringByName(context, "efun_invite_cmd_rank_activitycode").equals("FbRank")) {

				description = FBControls.instance().createString(context, "com_talnora_invite_reward_invited");
				FacebookFriend friend = reward.getFromFriend();
				EfunLogUtil.logI(TAG, "[RewardListAdapter setView]RewardType: invited friend");
				viewHolder.itemView.setItemFbImage(friend.getFbid());

				// The name comes from the friend record found by fbid in fullFriend; if none is
				// found, a fixed replacement string fills "%s".
				FacebookFriend friendwithInfo = FriendService.findFacebookFriendByFbid(fullFriend,
						friend.getFbid());
				if (friendwithInfo != null) {
					description = description.replace("%s", friendwithInfo.getRolename());
				} else {
					description = description.replace("%s",
							FBControls.instance().createString(context, "com_talnora_invite_reward_invited_replace"));
				}
				EfunLogUtil.logI(TAG, "[RewardListAdapter setView]description: " + description);
				viewHolder.itemView.getItemDescription().setText(description);
				setClaimBtnView(viewHolder, reward.isReceiveState());
			}

		}
	}

	/**
	 * Claimed gives the claimed text, focus background and an unclickable button. Unclaimed gives
	 * the claim text and normal background.
	 */
	private void setClaimBtnView(RewardListViewHolder viewHolder, boolean isOK) {
		String tvStr = "";
		int bckID = 0;
		if (isOK) {
			// 已領取
			tvStr = "com_talnora_invite_reward_claimed";
			bckID = EfunResourceUtil.findDrawableIdByName(context,
					"com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_focus");
		} else {
			// 領取
			tvStr = "com_talnora_invite_reward_claim";
			bckID = EfunResourceUtil.findDrawableIdByName(context,
					"com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_normal");
		}
		viewHolder.itemView.getItemClaim().getBtnView().setText(FBControls.instance().createString(context, tvStr));
		viewHolder.itemView.getItemClaim().getBtnView().setBackgroundResource(bckID);
		// Only the claimed case changes clickability; the unclaimed case leaves it as it was.
		if (isOK) {
			viewHolder.itemView.getItemClaim().getBtnView().setClickable(false);
		}
	}

	/**
	 * Shows a non-cancelable dialog with the serial. The positive button copies it through the
	 * text-based ClipboardManager, and the neutral button closes the dialog.
	 */
	public void showCopy(final String seria) {
		Log.i("seria", ">>>>>>>>>" + seria);
		android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder(context);
		ab.setCancelable(false);
		ab.setTitle("禮品碼");
		ab.setMessage("是否複製禮品碼:" + seria);
		ab.setPositiveButton("確定", new DialogInterface.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ClipboardManager copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				copy.setText(seria);
				copy.getText();
			}
		}).setNeutralButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ab.create().show();
	}
}
