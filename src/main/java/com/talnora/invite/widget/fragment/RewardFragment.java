/*
 * Shows the invite feature's reward screen: a list of gifts received from friends and, in
 * portrait, up to four default reward slots whose claim buttons send a claim request. When the
 * activity is created, the fragment builds its views once and asks FriendService for friends. On
 * completion, refreshContentView fills the list from the existing receive-gift list, or, if that
 * list is empty, fetches a leaderboard and turns friends with draw status 2 or 3 into gift
 * rewards. The FullFriends object taken from InviteActivity carries friends, rewards and the
 * pending default reward between these steps. A LoadingView is shown while a claim request is
 * pending and hidden when the claim and leaderboard callbacks return.
 */
package com.talnora.invite.widget.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.invite.activity.InviteActivity;
import com.talnora.invite.adapter.RewardListAdapter;
import com.talnora.invite.entity.FacebookFriend;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.entity.Reward;
import com.talnora.invite.listener.OnLoadListener;
import com.talnora.invite.service.FriendService;
import com.talnora.invite.task.cmd.ClaimDefaultRewardCmd;
import com.talnora.invite.task.cmd.GetLeaderBoardCmd;
import com.talnora.invite.task.response.GetLeaderBoardResponse;
import com.talnora.invite.utils.FBControls;
import com.talnora.invite.widget.fragment.base.BaseFragment;
import com.talnora.invite.widget.view.progress.LoadingView;
import com.talnora.invite.widget.view.reward.RewardItemView;

import java.util.List;

/**
 * Acts as the click listener for every claim button it sets up and as the OnLoadListener that
 * drives the loading view.
 */
public class RewardFragment extends BaseFragment implements android.view.View.OnClickListener,OnLoadListener  {
	private static String TAG="RewardFragment";
	private String uid;
	private String appid;
	private String gamecode;
	private Context context;
	private RewardItemView rewardView1, rewardView2, rewardView3, rewardView4;
	private FullFriends fullFriends;
	private FriendService fservice;
	private View view;
	private ListView rewardList;
	/**
	 * Row layout passed to RewardListAdapter. In portrait it is built in initView from the
	 * activity height; in landscape it is taken from the activity in loadData.
	 */
	private LinearLayout.LayoutParams params;
	/**
	 * Set after the first onActivityCreated, so later calls on the same instance skip rebuilding
	 * views and refetching friends.
	 */
	private boolean isLoaded = false;
	private LoadingView loadingView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EfunLogUtil.logI(TAG, "[RewardFragment onCreate]");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		EfunLogUtil.logI(TAG, "[RewardFragment onCreateView]");
		// Reads the arguments bundle given to the fragment for the user and game identifiers.
		Bundle args = getArguments();
		uid = args.getString("uid");
		appid = args.getString("appid");
		gamecode = args.getString("gamecode");
		// Keeps a reference to InviteActivity's static object, so rewards and friends changed here
		// are seen by anything else that reads that field.
		fullFriends = InviteActivity.fullFriends;
		view = inflater.inflate(EfunResourceUtil.findLayoutIdByName(getActivity(),
				"com_talnora_invite_fragment_reward"), container,
				false);
		fservice = new FriendService();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EfunLogUtil.logI(TAG, "[RewardFragment onActivityCreated]");
		if (!isLoaded) {
			initView();
			initData();
			isLoaded = true;
		}
	}

	private void initData() {
		findFriendsThenHandle();

	}

	private void loadData() {
		EfunLogUtil.logI(TAG, "[RewardFragment loadData]");
		// mOrientation comes from BaseFragment; only landscape replaces params with the activity's
		// tag container layout.
		if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			params = ((InviteActivity) getActivity()).getTagContainerParams();
		}
		
		// An empty receive-gift list means the gift rewards have not been built yet, so the
		// leaderboard fetch builds them and sets the adapter in its callback.
		if (fullFriends.getRewards().getReceiveGiftList().size() == 0) {
			// show rank here.
			getLeaderBoard();
		} else {
			RewardListAdapter adapter = new RewardListAdapter(getActivity(),
					fullFriends, params, loadingView);
			rewardList.setAdapter(adapter);
		}
	}
	private void refreshContentView(){
		loadData();
		// The four default slots exist only in portrait, so they are filled only there.
		if(mOrientation == Configuration.ORIENTATION_PORTRAIT){
			loadDefaultRewardView();
		}
	}

	/**
	 * Slots 1 to 3 always read indexes 0 to 2. If the list is shorter, get throws, the catch
	 * prints the trace, and the remaining slots keep the placeholder state from
	 * setInitDefaultRewardView.
	 */
	private void loadDefaultRewardView() {
		try {
			this.setDefaultRewardView(rewardView1, fullFriends.getRewards().getDefaultRewardlist().get(0));
			this.setDefaultRewardView(rewardView2, fullFriends.getRewards().getDefaultRewardlist().get(1));
			this.setDefaultRewardView(rewardView3, fullFriends.getRewards().getDefaultRewardlist().get(2));
			if(fullFriends.getRewards().getDefaultRewardlist().size()==4){
				rewardView4.setVisibility(View.VISIBLE);
				this.setDefaultRewardView(rewardView4, fullFriends.getRewards().getDefaultRewardlist().get(3));
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A claimed reward gets the claimed text and focus drawable and keeps whatever clickability
	 * the button already had. An unclaimed one gets the claim text and selector drawable, and its
	 * button is made clickable. Tapping the image shows the reward content as a toast.
	 */
	private void setDefaultRewardView(RewardItemView rewardItemView,final Reward reward) {
		int focusDrawableId = 0;
		String buttonText = "";
		if (reward.isReceiveState()) {
			// claimed
			buttonText = FBControls.instance().createString(getActivity(),
					"com_talnora_invite_reward_claimed");
			focusDrawableId = EfunResourceUtil.findDrawableIdByName(getActivity(), "com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_focus");
					}else{
			// wait claim.
			buttonText = FBControls.instance().createString(getActivity(),
					"com_talnora_invite_reward_claim");
			focusDrawableId = EfunResourceUtil.findDrawableIdByName(getActivity(), "com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_selecter");
			rewardItemView.getItemClaim().getBtnView().setClickable(true);
			}
		rewardItemView.getItemDescription().setText(reward.getRewardName());
		rewardItemView.getItemClaim().getBtnView().setText(buttonText);
		rewardItemView.getItemClaim().getBtnView().setBackgroundResource(focusDrawableId);
		rewardItemView.getItemImage().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(), reward.getRewardContent(), Toast.LENGTH_LONG).show();
			}
		});
	}
	/**
	 * Placeholder state before friends load: generic reward text, claim label, focus drawable, and
	 * this fragment as listener, but not clickable until setDefaultRewardView enables it.
	 */
	private void setInitDefaultRewardView(RewardItemView rewardItemView) {
		int focusDrawableId = 0;
		String buttonText = "";
			buttonText = FBControls.instance().createString(getActivity(),
					"com_talnora_invite_reward_claim");
			focusDrawableId = EfunResourceUtil.findDrawableIdByName(getActivity(), "com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_focus");
		String rewardDes=FBControls.instance().createString(getActivity(),"com_talnora_invite_reward_reward");
		rewardItemView.getItemDescription().setText(rewardDes);
		rewardItemView.getItemClaim().getBtnView().setText(buttonText);
		rewardItemView.getItemClaim().getBtnView().setBackgroundResource(focusDrawableId);
		rewardItemView.getItemClaim().getBtnView().setOnClickListener(this);
		rewardItemView.getItemClaim().getBtnView().setClickable(false);
	}

	private void initView() {
		EfunLogUtil.logI(TAG, "[RewardFragment initView]");
		if(mOrientation == Configuration.ORIENTATION_PORTRAIT){
			// only initial it when portrait model

		rewardView1 = (RewardItemView) view.findViewById(EfunResourceUtil
				.findViewIdByName(getActivity(),
						"com_talnora_invite_fragment_reward_hasinvite1_reward_view"));
		rewardView2 = (RewardItemView) view.findViewById(EfunResourceUtil
				.findViewIdByName(getActivity(),
						"com_talnora_invite_fragment_reward_hasinvite2_reward_view"));
		rewardView3 = (RewardItemView) view.findViewById(EfunResourceUtil
				.findViewIdByName(getActivity(),
						"com_talnora_invite_fragment_reward_hasinvite3_reward_view"));
		rewardView4 = (RewardItemView) view.findViewById(EfunResourceUtil
				.findViewIdByName(getActivity(),
						"com_talnora_invite_fragment_reward_hasinvite4_reward_view"));
		
		
		// The fourth slot is shown only when there are exactly four default rewards.
		if(fullFriends.getRewards().getDefaultRewardlist().size()==4){
			rewardView4.setVisibility(View.VISIBLE);
		}else{
			rewardView4.setVisibility(View.GONE);
		}
		setInitDefaultRewardView(rewardView1);
		setInitDefaultRewardView(rewardView2);
		setInitDefaultRewardView(rewardView3);
		setInitDefaultRewardView(rewardView4);
		InviteActivity inviteActivity=(InviteActivity) getActivity();
		// row height derived from the activity's full height
		int hight=(int) (inviteActivity.getmHeight()/10.5);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,hight );
		}
		// The list view is looked up in both orientations, unlike the default slots.
		rewardList = (ListView) view.findViewById(EfunResourceUtil
				.findViewIdByName(getActivity(),
						"com_talnora_invite_fragment_reward_gift_reward_viewlist"));

		rewardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
		// Wraps the layout_loading view and starts hidden; showLoading and hideLoading toggle it
		// around requests.
		loadingView=new LoadingView(getActivity(), view.findViewById(EfunResourceUtil
				.findViewIdByName(getActivity(),
						"layout_loading")));
		loadingView.hideLoading();
	}

	@Override
	public void onClick(View v) {
		EfunLogUtil.logI(TAG, "[RewardFragment onClick]");
		// Finds the tapped slot by comparing button references. Slots 1 to 4 map to default reward
		// indexes 0 to 3.
		if (v == rewardView1.getItemClaim().getBtnView()) {
			EfunLogUtil.logI(TAG, "[RewardFragment onClick] gift1: "+fullFriends.getRewards()
					.getDefaultRewardlist().get(0));
			
			// Marks the button claimed and unclickable before the request so a second tap cannot
			// send a duplicate claim; failure paths switch it back.
			setClaimBtnView(rewardView1, true);
			claimDefaultReward(getActivity(),fullFriends.getRewards().getDefaultRewardlist().get(0),
					rewardView1);
			
		} else if (v == rewardView2.getItemClaim().getBtnView()) {
			EfunLogUtil.logI(TAG, "[RewardFragment onClick] gift2");
			setClaimBtnView(rewardView2, true);
			claimDefaultReward(getActivity(),fullFriends.getRewards().getDefaultRewardlist().get(1), rewardView2);
		}
		else if (v == rewardView3.getItemClaim().getBtnView()) {
			EfunLogUtil.logI(TAG, "[RewardFragment onClick] gift3");
			setClaimBtnView(rewardView3, true);
			claimDefaultReward(getActivity(), fullFriends.getRewards().getDefaultRewardlist().get(2), rewardView3);
		}
		else if (v == rewardView4.getItemClaim().getBtnView()) {
			setClaimBtnView(rewardView4, true);
			claimDefaultReward(getActivity(), fullFriends.getRewards().getDefaultRewardlist().get(3), rewardView4);
		}
		
	}
	
	private void claimDefaultReward(Context context,Reward reward,final RewardItemView itemView) {
		// Worked example: with 3 invites and a reward needing 5, the reward's condition text is
		// shown and the button is re-enabled without any request.
		if (fullFriends.getRewards().getInviteCount() >= reward.getRewardCount()) {
			loadingView.showLoading();
			EfunLogUtil.logI(TAG, "[RewardFragment claimDefaultReward] context:"+context+", reward: "+reward+", fservice: "+fservice);
			// Stores the reward being claimed on the object handed to the service; the success
			// path clears it again.
			fullFriends.setDefaultReward(reward);
			fservice.claimDefaultReward(context, fullFriends, new EfunCommandCallBack(){

				@Override
				public void cmdCallBack(EfunCommand command) {
					ClaimDefaultRewardCmd cmd = (ClaimDefaultRewardCmd) command;
					loadingView.hideLoading();
					// "1000" is the success code checked by both callbacks in this class. Any
					// other code shows the server message and restores the claim button.
					if("1000".equals(cmd.giftResponse.getCode())){
						fullFriends.setDefaultReward(null);
						setClaimBtnView(itemView, true);
						Toast.makeText(getActivity(), cmd.giftResponse.getMessage(), Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(getActivity(), cmd.giftResponse.getMessage(), Toast.LENGTH_LONG).show();
						setClaimBtnView(itemView, false);
					}
				}
			});
		} else {
			Toast.makeText(getActivity(), reward.getRewardCondition(), Toast.LENGTH_LONG).show();
		    setClaimBtnView(itemView, false);
		}
	}

	/**
	 * true gives the claimed label, focus drawable and an unclickable button; false gives the
	 * claim label, normal drawable and a clickable button.
	 */
	public void setClaimBtnView(RewardItemView itemView, boolean isflae) {
		Log.i("mojin", "isflae:"+isflae);
		int drawableId=0;
		String stringText="";
		if (isflae) {
			stringText="com_talnora_invite_reward_claimed";
			drawableId=EfunResourceUtil.findDrawableIdByName(getActivity(), "com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_focus");
		}else{
			stringText="com_talnora_invite_reward_claim";
			drawableId=EfunResourceUtil.findDrawableIdByName(getActivity(), "com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_normal");
		}
		itemView.getItemClaim().getBtnView().setText(FBControls.instance().createString(getActivity(), stringText));
		itemView.getItemClaim().getBtnView().setBackgroundResource(drawableId);
		if(isflae){
			itemView.getItemClaim().getBtnView().setClickable(false);
		}else{
			itemView.getItemClaim().getBtnView().setClickable(true);
		}
	}
	
	private void getLeaderBoard(){
		fservice.getLeaderBoard(getActivity(), fullFriends, 
				new EfunCommandCallBack() {
					
					@Override
					public void cmdCallBack(EfunCommand command) {
						// A null command means no result came back, so a fixed message is shown
						// and the loading view is hidden before returning.
						if(command==null){
							Toast.makeText(getActivity(), "\u7db2\u7d61\u7570\u5e38!!", Toast.LENGTH_SHORT).show();
							onFinishLoad();
							return;
						}
						GetLeaderBoardCmd cmd = (GetLeaderBoardCmd) command;
						Log.i(TAG,"[RewardFragment loadData] on=====");
						GetLeaderBoardResponse response = cmd.getResponseObj();
						if(response!=null){
							if("1000".equals(response.getCode())){
								 // Order matters: the leaderboard list must be stored before
								 // initGiftFriends reads it, and the gift rewards must exist
								 // before the adapter is built from fullFriends.
								 fullFriends.setLeaderBoardFriends(response.getLeaderboardList());
								initGiftFriends();
								findRewardList();
								fullFriends.getLeaderBoardFriends().sort(fullFriends.getMe());
								Log.i(TAG,"[RewardFragment loadData] on====="+fullFriends.getLeaderBoardFriends().getSortList().size()+"fullFriend.getRewards().getReceiveGiftList():"+fullFriends.getRewards().getReceiveGiftList().size());
								RewardListAdapter adapter = new RewardListAdapter(getActivity(),
										fullFriends, params, loadingView);
								rewardList.setAdapter(adapter);
							}else{
							Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
						else{
							Toast.makeText(getActivity(), "\u7db2\u7d61\u7570\u5e38!!", Toast.LENGTH_SHORT).show();
						}
						// Reached after success, error code or null response, so loading is hidden
						// on every non-null outcome.
						onFinishLoad();
					}
				});
		
	}
	
	/**
	 * Appends each leaderboard friend whose draw status is 2 or 3 to the send-gift list. For
	 * example, statuses 1, 2, 3 and 4 add only the middle two friends.
	 */
	protected void initGiftFriends() {
		// collect friends whose draw status is 2 or 3
		for (FacebookFriend facebookFriend : fullFriends.getLeaderBoardFriends()
				.getFriendListFromServer()) {
			
			if( (facebookFriend.getDrawStatus()==2 || facebookFriend.getDrawStatus()== 3)
			){
				fullFriends.getRewardFriends()
				.getSendGiftFriendList().add(facebookFriend);
			}
		}
	}

	private void findRewardList() {

		initRewardList();
	
	}
	private void initRewardList() {
		List<FacebookFriend> friendList = fullFriends.getRewardFriends()
				.getSendGiftFriendList();
		// Turns each collected friend into a gift-from-friend Reward and adds it to the
		// receive-gift list.
		for (int i=0; i<friendList.size(); i++) {
			FacebookFriend facebookFriend = friendList.get(i);
			Reward reward = new Reward();
			reward.setRewardType(Reward.REWARDTYPE_GIFT_FROM_FRIEND);
			reward.setFromFriend(facebookFriend);
			// Status 2 marks the gift as already received and status 3 as waiting; only these two
			// statuses reach here, through initGiftFriends.
			if(facebookFriend.getDrawStatus()==2 ){
				reward.setReceiveState(true);
			}else{
				reward.setReceiveState(false);
			}
			fullFriends.getRewards().getReceiveGiftList().add(reward);
		}
		// Sorts the default rewards after the gift rewards have been added.
		fullFriends.getRewards().sortDefaultRewardlist();
	}

	private void findFriendsThenHandle() {
		// Only the friend-list callback does work. It stores the friends and then calls
		// refreshContentView, so content loading waits until friends are known.
		fservice.findFriends(getActivity(),fullFriends, new FriendService.FBServiceListener() {
			@Override
			public void onComplete(List<FacebookFriend> fbFriends) {
				fullFriends.setFbFriends(fbFriends);
				EfunLogUtil.logI(TAG, TAG+"fbFriends: "+ fullFriends.getFbFriends().size());
				EfunLogUtil.logI(TAG, TAG+"local file friend: "+ fullFriends.getLocalfileFriends().toString());
				Log.i("efun", "full_friendList"+fullFriends.getMe());
				refreshContentView();
			}

			@Override
			public void onComplete(String message) {

			}

			@Override
			public void onComplete(FacebookFriend result) {

			}

		});
	}

	/**
	 * Called by the leaderboard callback on every outcome to hide the loading indicator.
	 */
	@Override
	public void onFinishLoad() {
		EfunLogUtil.logI(TAG, "[RewardFragment finish load data]");
		loadingView.hideLoading();
	}

	/**
	 * Shows the loading indicator; part of the OnLoadListener contract.
	 */
	@Override
	public void onStartLoad() {
		EfunLogUtil.logI(TAG, "[RewardFragment start load data]");
		loadingView.showLoading();
	}
}
