/*
 * Lists leaderboard friends from a shared FullFriends object, one row per friend with a profile
 * picture, a name and a send-gift button. The constructor drops entries whose fbid is empty from
 * the sorted leaderboard list. The button state follows each friend's presenter status, where 2
 * means a gift was already sent. A tap sends a gift through FriendService while a loading view is
 * shown, and the asynchronous callback updates the row and the status. The user's own row shows
 * the send label but cannot be clicked.
 */
package com.talnora.invite.adapter;

import android.content.Context;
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
import com.talnora.invite.widget.view.leaderboard.FriendHKTagView;
import com.talnora.invite.widget.view.leaderboard.SendGiftButtonView;
import com.talnora.invite.widget.view.progress.LoadingView;
import com.facebook.efun.EfunProfilePictureView;

import java.util.List;

public class LeaderBoardHKListAdapter extends BaseAdapter {

	private static String TAG = "efun_LeaderBoardListAdapter";
	private static String TAG_CAP = "[LeaderBoardListAdapter] ";
	private boolean isFlag=true;

	private Context context;
	private List<FacebookFriend> friendList;
	private ViewGroup.LayoutParams params;
	private FullFriends fullFriend;
	private FriendService fservice;
	private LoadingView loadingView;
	
	
	public LeaderBoardHKListAdapter(Context context,
			FullFriends fullFriend, ViewGroup.LayoutParams params,LoadingView loadingView) {
		this.context = context;
		this.fullFriend = fullFriend;
		Log.i("efundevtag",fullFriend.getMe().getName());
		this.friendList = fullFriend.getLeaderBoardFriends().getSortList();
		// 去掉没有fbid的好友
		for(int i=0;i<friendList.size();i++){
			EfunLogUtil.logI(TAG,"[LeaderBoardListAdapter constructor] leaderbord list: "+friendList.hashCode()+", friend: "+ friendList.get(i).getFbid().toString());
			if(TextUtils.isEmpty(friendList.get(i).getFbid().toString())){
				friendList.remove(i);
				i--;
			}
			
		}
		this.params = params;
		Log.i("devtag","efun width:"+params.width+"efun heigth:"+params.height);
		EfunLogUtil.logD(TAG,TAG_CAP+"params: [width "+params.width+", height "+params.height+"]");
		this.fservice = new FriendService();
		this.loadingView = loadingView;
	}

	@Override
	public int getCount() {
		return friendList.size();
	}

	@Override
	public Object getItem(int position) {
		return friendList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View contentView, ViewGroup parent) {
		Log.i("devtag","index:"+index);
		final FacebookFriend friend = friendList.get(index);
		final ViewHolder viewHolder;
		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView = new FriendHKTagView(context);
			// Rows take the given width and height unchanged.
			AbsListView.LayoutParams para = new AbsListView.LayoutParams(params.width, params.height);
			contentView.setLayoutParams(para);
			viewHolder.iv_photo = ((FriendHKTagView)contentView).iv_photo;
			viewHolder.tv_rolePower = ((FriendHKTagView)contentView).power;
			viewHolder.iv_gift = ((FriendHKTagView)contentView).sendgift;
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}
		EfunLogUtil.logI(TAG,"[LeaderBoardListAdapter getView] url = "+ friend.getImageuri());
		Log.i("efundevtag", friend.getFbid());
		viewHolder.iv_photo.setProfileId(friend.getFbid());
		Log.i("efundevtag", this.fullFriend.getMe().getName());
		// Rows whose name is "unknow" or empty show the user's own name instead.
		if(!friend.getName().equals("unknow") && !friend.getName().equals("")){
			viewHolder.tv_rolePower.setText(friend.getName()+"");
		} else {
			viewHolder.tv_rolePower.setText(fullFriend.getMe().getName()+"");
		}
		viewHolder.iv_gift.setVisibility(View.VISIBLE);
		if(friend.getPresenterStatus() != 2){
			setSendButton(viewHolder,false);
		}else{
			setSendButton(viewHolder,true);
		}
		// Records which friend this holder shows, so the asynchronous callback can tell whether
		// the row was recycled meanwhile.
		viewHolder.friend = friend;
		final ViewHolder holder = viewHolder;
		viewHolder.iv_gift.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EfunLogUtil.logI(TAG,"[LeaderBoardListAdapter item onclick]on click");
				// Only friends whose status is not 2 can receive a gift.
				if(friend.getPresenterStatus()!=2){
					EfunLogUtil.logI(TAG,"[LeaderBoardListAdapter item onclick]send gift to friend: "+friend.getFbid());
					// The target is stored on fullFriend, which is then passed to sendGift, so it
					// must be set before the call.
					fullFriend.setGiftToFriend(friend);
					loadingView.showLoading();
					// Disables the button while the request runs, so a second tap cannot send
					// another gift.
					setButtonGift(holder,true);
					fservice.sendGift(context, fullFriend,new EfunCommandCallBack(){

						public void cmdCallBack(EfunCommand cmd) {
							SendGiftCmd sgcmd = (SendGiftCmd) cmd;
							String code = sgcmd.sgResponse.getCode();
							// The code "1000" is treated as success; any other code restores the
							// send button.
							if ("1000".equals(code)) {
								// The row is only updated if it still shows this friend, because a
								// scrolled list may have rebound the holder to someone else.
								if(holder.friend == friend){
									setSendButton(holder,true);
								}
								Toast.makeText(context,sgcmd.sgResponse.getMessage(), Toast.LENGTH_LONG).show();
								// Status 2 is stored on the friend so later binds show it as
								// already sent.
								friendList.get(index).setPresenterStatus(2);
							}else{
								if(holder.friend == friend){
									setSendButton(holder,false);
								}
								Toast.makeText(context,sgcmd.sgResponse.getMessage(), Toast.LENGTH_LONG).show();
							}
							// The loading view is hidden on both success and failure.
							loadingView.hideLoading();
							
						}});	
					
				}
			}
		});
		// This runs after setSendButton, so on the user's own row it overrides that state with the
		// send label and a disabled button.
		if(fullFriend.getMe().getFbid().equals(friend.getFbid())){
			viewHolder.iv_gift.getBtnView().setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_focus"));
			viewHolder.iv_gift.getBtnView().setText(FBControls.instance().createString(context, "com_talnora_invite_leaderboard_sendgift"));
			viewHolder.iv_gift.setClickable(false);
		}
		return contentView;
	}
	public class ViewHolder {
		public EfunProfilePictureView iv_photo; 
		public ButtonView tv_rolePower;
		public SendGiftButtonView iv_gift;
		public FacebookFriend friend;
		
		public boolean isGiftable;
	}
	/**
	 * true gives the pressed background, the already-sent label and a disabled button; false gives
	 * the selector background, the send label and a clickable button.
	 */
	private void setSendButton(ViewHolder _viewHolder,boolean hasSend){
		if(hasSend){
			_viewHolder.iv_gift.getBtnView().setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_focus"));
			_viewHolder.iv_gift.getBtnView().setText(FBControls.instance().createString(context, "com_talnora_invite_leaderboard_hassendgift"));
			_viewHolder.iv_gift.setClickable(false);
		}else{
			_viewHolder.iv_gift.getBtnView().setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_selecter"));
			_viewHolder.iv_gift.getBtnView().setText(FBControls.instance().createString(context, "com_talnora_invite_leaderboard_sendgift"));
			_viewHolder.iv_gift.setClickable(true);
		}
	}
	/**
	 * Both branches disable the button with the pressed background: true shows the send label and
	 * false the already-sent label.
	 */
	private void setButtonGift(ViewHolder _viewHolder,boolean hasSend){
		if(hasSend){
			_viewHolder.iv_gift.getBtnView().setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_focus"));
			_viewHolder.iv_gift.getBtnView().setText(FBControls.instance().createString(context, "com_talnora_invite_leaderboard_sendgift"));
			_viewHolder.iv_gift.setClickable(false);
		}else{
			_viewHolder.iv_gift.getBtnView().setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_focus"));
			_viewHolder.iv_gift.getBtnView().setText(FBControls.instance().createString(context, "com_talnora_invite_leaderboard_hassendgift"));
			_viewHolder.iv_gift.setClickable(false);
		}
	}
}
