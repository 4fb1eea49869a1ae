/*
 * Shows a friends leaderboard inside the invite screen and drives the loading of its data. The
 * inflated layout is cached, and its header labels are filled with localized strings. Once the
 * activity exists, initView builds the list, row size and loading view. initData then shows the
 * loader and starts two independent requests on the FullFriends object taken from InviteActivity.
 * One request fetches Facebook friends and submits them; the other fetches the leaderboard and, on
 * success, fills the gift lists, asks for rewards, sorts and binds the adapter.
 */
package com.talnora.invite.widget.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.invite.activity.InviteActivity;
import com.talnora.invite.adapter.LeaderBoardListAdapter;
import com.talnora.invite.entity.FacebookFriend;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.entity.Reward;
import com.talnora.invite.listener.OnLoadListener;
import com.talnora.invite.service.FriendService;
import com.talnora.invite.task.cmd.GetLeaderBoardCmd;
import com.talnora.invite.task.cmd.GetRewardListCmd;
import com.talnora.invite.task.response.GetLeaderBoardResponse;
import com.talnora.invite.task.response.GetRewardListResponse;
import com.talnora.invite.utils.DataUtils;
import com.talnora.invite.utils.DeviceUtils;
import com.talnora.invite.utils.FBControls;
import com.talnora.invite.widget.fragment.base.BaseFragment;
import com.talnora.invite.widget.view.leaderboard.FriendTagView;
import com.talnora.invite.widget.view.progress.LoadingView;

import java.util.List;
import java.util.Map;

public class FriendListFragment extends BaseFragment implements OnLoadListener {

	private static String TAG = "invite_tag";
	private static String TAG_CAP = "[FriendListFragment] ";
	/**
	 * Root layout, inflated at most once per instance and reused on later onCreateView calls;
	 * getView returns this field.
	 */
	private LinearLayout view;
	private FriendTagView meView;
	private ListView friendListView;
	private String uid;
	private String appid;
	private String gamecode;
	private String roleid;
	private String servercode;
	/**
	 * Same object as InviteActivity.fullFriends (the reference is copied in initData), so every
	 * list added or sorted here is seen by the activity too.
	 */
	private FullFriends full_friendList;
	private FriendService fService;
	/**
	 * Row size handed to the leaderboard adapter; built in initView from the base fragment's
	 * mHeight.
	 */
	private LinearLayout.LayoutParams params;
	private String roleName;
	private LoadingView loadingView;
	public FriendListFragment() {
	}
	
	/**
	 * Guards initView and initData so they run once per instance. It is set after the first init,
	 * or in onCreateView when the cached view is found still attached.
	 */
	private boolean isLoaded = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EfunLogUtil.logI(TAG, "[FriendListFragment onCreate]");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获取参数
		this.uid = this.getArguments().getString("uid");
		// A fragment shown without an arguments bundle throws here, since getArguments() would be
		// null. The role id is read under the key "roleId", not "roleid".
		this.appid = this.getArguments().getString("appid");
		this.gamecode = this.getArguments().getString("gamecode");
		this.roleid = this.getArguments().getString("roleId");
		this.roleName = this.getArguments().getString("roleName");
		this.servercode = this.getArguments().getString("servercode");
		EfunLogUtil.logI(TAG,"[FriendListFragment on CreateView] uid: " + uid
				+ ", appid: " + appid + ", gamecode: " + gamecode
				+ ", roleid: " + roleid);

		// Inflated with attachToRoot false, so on first creation the view has no parent and the
		// detach branch below is skipped.
		if (view == null) {
			view = (LinearLayout) inflater.inflate(EfunResourceUtil.findLayoutIdByName(this.getActivity(), "efun_layout_friendlist_fragment"),
					container, false);		
		}

		// Each header label is found by resource name and given its text through FBControls; a
		// missing id would make findViewById return null and setText throw.
		TextView rank = (TextView)view.findViewById(EfunResourceUtil.findViewIdByName(this.getActivity(), "com_talnora_friend_rank"));
		rank.setText(FBControls.instance().createString(this.getActivity(),"com_talnora_invite_leaderboard_rank"));
		
		TextView imgText = (TextView)view.findViewById(EfunResourceUtil.findViewIdByName(this.getActivity(), "com_talnora_friend_fbim"));
		imgText.setText(FBControls.instance().createString(this.getActivity(),"com_talnora_invite_leaderboard_pic"));
		
		TextView friendText = (TextView)view.findViewById(EfunResourceUtil.findViewIdByName(this.getActivity(), "com_talnora_friend_server"));
		friendText.setText(FBControls.instance().createString(this.getActivity(),"com_talnora_invite_leaderboard_server"));
		
		TextView leveText = (TextView)view.findViewById(EfunResourceUtil.findViewIdByName(this.getActivity(), "com_talnora_friend_level"));
		leveText.setText(FBControls.instance().createString(this.getActivity(),"com_talnora_invite_leaderboard_level"));
		
		TextView powerText = (TextView)view.findViewById(EfunResourceUtil.findViewIdByName(this.getActivity(), "com_talnora_friend_power"));
		powerText.setText(FBControls.instance().createString(this.getActivity(),"com_talnora_invite_leaderboard_power"));
		
		TextView sendText = (TextView)view.findViewById(EfunResourceUtil.findViewIdByName(this.getActivity(), "com_talnora_friend_send"));
		sendText.setText(FBControls.instance().createString(this.getActivity(),"com_talnora_invite_leaderboard_sendgift"));
		
		
		
		// A later onCreateView can return the cached view while it is still inside its old
		// container. Android refuses to add a child that already has a parent, so it is detached
		// first. Marking it loaded stops onActivityCreated from fetching the data again.
		ViewGroup parentView = (ViewGroup) view.getParent();
		EfunLogUtil.logI(TAG,"[FriendListFragment on CreateView] parentView: " + parentView);
		if (parentView != null) {
			parentView.removeAllViews();
			isLoaded = true;
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EfunLogUtil.logI(TAG, "[FriendListFragment onActivityCreated]");
		// initView must come before initData, because initData calls onStartLoad, which uses the
		// loadingView that initView creates.
		if(!isLoaded){
			initView();
			initData();
			isLoaded = true;
		}
	}

	private void initData() {
		EfunLogUtil.logI(TAG, "[FriendListFragment initData]");
		onStartLoad();
		this.fService = new FriendService();
		this.full_friendList = InviteActivity.fullFriends;
		// Starts the friend fetch and the leaderboard fetch back to back.
		findMeThenHandle();
	}

	private void findRewardList() {
		EfunLogUtil.logI(TAG, "[FriendListFragment findRewardList]");
		fService.getRewardList(getActivity(), full_friendList, new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand command) {
				// The reply is asynchronous; if the fragment has been detached meanwhile,
				// getActivity() is null and the Toast below could not be built.
				if (getActivity() == null) {
					return;
				}
				GetRewardListResponse responseObj = ((GetRewardListCmd) command).getResponseObj();
				// "1000" is the success code, the same check getLeaderBoard uses.
				if ("1000".equals(responseObj.getCode())) {
					EfunLogUtil.logI(TAG, "[RewardFragment initData] getRewardList callback success!");
					initRewardList(responseObj);
				} else {
					EfunLogUtil.logI(TAG, "[RewardFragment initData] getRewardList callback fail! message: "+ responseObj.getMessage());
					Toast.makeText(getActivity(), responseObj.getMessage(),Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	protected void setActivityHeadView() {
		try{
            String countText = EfunResourceUtil.findStringByName(this.getActivity(), "com_talnora_invite_head_invited");
            // Every "0" character in the resource string is replaced by the invite count. A
            // resource containing a single 0, with a count of 12, ends up showing 12 in that spot.
            countText = countText.replace("0", full_friendList.getRewards().getInviteCount()+"");
            ((InviteActivity) getActivity()).getInviteCountTextView().setText(countText);
            //横屏且默认奖励只有三个时，加载默认奖励视图
            if(mOrientation== Configuration.ORIENTATION_LANDSCAPE&&full_friendList.getRewards().getDefaultRewardlist().size()==3){
            	((InviteActivity)getActivity()).loadDefaultRewardView();
            }
            // Any exception above jumps to the catch and skips this call, leaving the loader
            // visible.
            onFinishLoad();
		}catch(Exception e){
			e.printStackTrace();
		}		
	}

	/**
	 * Turns each send-gift friend into a gift-from-friend Reward. A draw status of 2 marks it as
	 * received; any other status, such as 3, marks it as not received. Rewards are appended, so
	 * running this twice adds each friend's reward twice.
	 */
	private void initRewardList(GetRewardListResponse responObj) {
		List<FacebookFriend> friendList = full_friendList.getRewardFriends().getSendGiftFriendList();
		for (int i = 0; i < friendList.size(); i++) {
			FacebookFriend friend = friendList.get(i);			
			Reward reward = new Reward();
			reward.setRewardType(Reward.REWARDTYPE_GIFT_FROM_FRIEND);
			reward.setFromFriend(friend);
			if (friend.getDrawStatus() == 2) {
				reward.setReceiveState(true);
			} else {
				reward.setReceiveState(false);
			}
			full_friendList.getRewards().getReceiveGiftList().add(reward);
		}	
		
		//排序
		full_friendList.getRewards().sortDefaultRewardlist();
	}

	private void getLeaderBoard() {
		this.fService.getLeaderBoard(getActivity(), full_friendList,new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand command) {
				// A detached fragment returns here before onFinishLoad, so the loader is not
				// hidden in that case.
				if (getActivity() == null) {
					return;
				}
				final String efunMessage = FBControls.instance().createString(getActivity(),
						"com_talnora_invite_network_error");
				// A null command is treated as a network failure: it shows the localized error and
				// hides the loader, then returns early.
				if (command == null) {
					Toast.makeText(getActivity(), efunMessage,Toast.LENGTH_SHORT).show();
					onFinishLoad();
					return;
				}
				GetLeaderBoardResponse responseObj = ((GetLeaderBoardCmd) command)
						.getResponseObj();
				if (responseObj == null) {
					Toast.makeText(getActivity(), efunMessage,Toast.LENGTH_SHORT).show();
				} else {
					if ("1000".equals(responseObj.getCode())) {
						// The order matters. initGiftFriends fills the send-gift list
						// synchronously, and initRewardList reads it later when the reward reply
						// arrives. Sorting relative to "me" happens before the adapter is bound,
						// so rows appear in ranked order.
						full_friendList.setLeaderBoardFriends(responseObj.getLeaderboardList());
						initGiftFriends();
						findRewardList();
						full_friendList.getLeaderBoardFriends().sort(full_friendList.getMe());
						showLeaderBoard(full_friendList);
					} else{
						Toast.makeText(getActivity(), responseObj.getMessage(),Toast.LENGTH_SHORT).show();
					}
				}
				// Reached after a null response, a server failure and a success alike, so the
				// loader is hidden in all three cases.
				onFinishLoad();
			}
		});
	}

	protected void initGiftFriends() {
		// Only friends whose draw status is 2 or 3 are kept. The send-gift list is appended to,
		// not cleared, so a second leaderboard load adds the same friends again.
		for (FacebookFriend friend : full_friendList.getLeaderBoardFriends().getFriendListFromServer()) {
			if (friend.getDrawStatus() == 2 || friend.getDrawStatus() == 3) {
				full_friendList.getRewardFriends().getSendGiftFriendList().add(friend);
			}
		}
	}

	protected void showLeaderBoard(FullFriends _full_friendList) {
		EfunLogUtil.logI(TAG, "[FriendListFragment showLeaderBoard]");
		EfunLogUtil.logD("fragment 3 : "+FriendListFragment.this);
		// The adapter reads from the shared full_friendList field and gets the row size and
		// loading view built in initView.
		LeaderBoardListAdapter adapter=new LeaderBoardListAdapter(getActivity(), full_friendList, params,loadingView);
		friendListView.setAdapter(adapter);
		//设置数据之间的空挡大小
		friendListView.setDividerHeight(DeviceUtils.dip2px(getActivity(),5));
		// A tap on a row only writes a log line.
		friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position,
					long id) {
				EfunLogUtil.logI(TAG, "[FriendListFragment showLeaderBoard] on item click");
			}				
		});
	}

	private void findMeThenHandle() {
		// Both requests start without waiting for each other; the code sets no order between their
		// callbacks.
		findFriendsThenHandle();
		getLeaderBoard();	
	}

	private void findFriendsThenHandle() {
		// Only the list overload of onComplete does any work; the string and single-friend results
		// are ignored.
		fService.findFriends(getActivity(), full_friendList, new FriendService.FBServiceListener() {

			@Override
			public void onComplete(String str) {
			}

			@Override
			public void onComplete(FacebookFriend fb) {
			}

			@Override
			public void onComplete(List<FacebookFriend> friends) {
				full_friendList.setFbFriends(friends);
				EfunLogUtil.logI(TAG,TAG_CAP + "fbFriends: "+ full_friendList.getFbFriends().size());
				EfunLogUtil.logI(TAG,TAG_CAP + "local file friend: "+ full_friendList.getLocalfileFriends().toString());
				
				// The whole fetched list becomes the "increased" list before submission, so every
				// friend is submitted, not just new ones.
				setSubmitFriendsList(full_friendList, friends);
				submitFriendListAndSave(full_friendList);	
			}
		});
	}

	private void setSubmitFriendsList(FullFriends _full_friendList,List<FacebookFriend> _friends) {
		// Clearing first makes the increased list equal to exactly the given friends, with no
		// leftovers from an earlier call.
		_full_friendList.clearIncreasedFriendList();
		_full_friendList.getIncreasedFriendList().addAll(_friends);
	}

	private void compareFbListWithLocalList(FullFriends _full_friendList) {
		EfunLogUtil.logI(TAG, "[FriendListFragment compareFbListWithLocalList]");
		_full_friendList.clearIncreasedFriendList();
		List<FacebookFriend> localFriendListWithUid = _full_friendList.getLocalfileFriends().getCurrentLocalFriendlist();
		
		// If there is no stored JSON, or the local list is null or empty, the Facebook list is
		// taken as both the local list and the increased list. Otherwise findExtraFbFriends works
		// out which friends are new.
		if (EfunStringUtil.isEmpty(_full_friendList.getLocalfileFriends().getJsondata()) || 
				DataUtils.friendListIsNULLOrEmpty(localFriendListWithUid)) {
			EfunLogUtil.logI(TAG, "[FriendListFragment compareFbListWithLocalList] local friend list json null");
			// 当本地存槳的json字符串为空时或者本地好友列表数据完全为空时，将fb获取到到好友列表存到本地好友列表中
			_full_friendList.getLocalfileFriends().setCurrentLocalFriendlist(_full_friendList.getFbFriends().getFriendlist());
			_full_friendList.setIncreasedFriendList(_full_friendList.getFbFriends().getFriendlist());
		} else {
			EfunLogUtil.logI(TAG, "[FriendListFragment compareFbListWithLocalList] local friend list json with uid "+ uid+ " compare");
			_full_friendList.findExtraFbFriends();
			
		}
	}

	private void submitFriendListAndSave(FullFriends _full_friendList) {
		// With nothing to submit, neither the server call nor the local save happens.
		if (DataUtils.friendListIsNULLOrEmpty(_full_friendList.getIncreasedFriendList())) {
			EfunLogUtil.logI(TAG, "[FriendListFragment submitFriendListAndSave] increased friend is null");
			return;
		}
		// The JSON is captured before the request, so the callback saves the text as it stood at
		// submit time, not any later change.
		final String localFriendsListToSave = _full_friendList.getLocalfileFriends().getJsondata();
		EfunLogUtil.logI(TAG, "[FriendListFragment submitFriendListAndSave] localFriendsListToSave: "+ localFriendsListToSave);

		fService.submitFriendList(getActivity(), _full_friendList,
				new EfunCommandCallBack() {
					public void cmdCallBack(EfunCommand command) {
						EfunLogUtil.logI(TAG, "[FriendListFragment submit callback: " + command.getResponse() + "]");

						// 保存好友列表json串到本地
						if (!EfunStringUtil.isEmpty(localFriendsListToSave)) {
							EfunLogUtil.logI(TAG,"[FriendListFragment submitFriendListAndSave] save, local file friends: "+ _full_friendList.getLocalfileFriends().toString());

							DataUtils.saveFriendListJsonToLocalFriendList(getActivity(), localFriendsListToSave);
						}
					}
				});
	}

	private String createLocalfileFriendListJsonString(Map<String, List<FacebookFriend>> jsonObject) {
		// A null or empty map gives an empty string instead of JSON.
		String result = "";
		if (jsonObject == null || jsonObject.isEmpty()) {
			return result;
		} else {
			result = DataUtils.createJsonFromMap(jsonObject);
		}
		return result;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EfunLogUtil.logI(TAG, "[FriendListFragment on Destroy]");
	}

	@Override
	public void onResume() {
		super.onResume();
		EfunLogUtil.logI(TAG, "[FriendListFragment on Resume]");
	}

	@Override
	public void onStop() {
		super.onStop();
		EfunLogUtil.logI(TAG, "[FriendListFragment on Stop]");
	}

	private void loadMeData() {
		EfunLogUtil.logI(TAG, "[FriendListFragment load data, me: " + full_friendList.getMe() + "]");

		FacebookFriend me = full_friendList.getMe();
		// Looks for "me" in the sorted leaderboard by efunuid and copies the server's values from
		// the first match, then stops. If there is no match, "me" keeps its earlier values.
		for (int i=0;i<full_friendList.getLeaderBoardFriends().getSortList().size();i++) {
			FacebookFriend temp = full_friendList.getLeaderBoardFriends().getSortList().get(i);
			if(!temp.getEfunuid().equals(full_friendList.getMe().getEfunuid()))
				continue;
			me.setDrawStatus(temp.getDrawStatus());
			me.setGamecode(temp.getGamecode());
			me.setRolelevel(temp.getRolelevel());
			me.setGamecode(temp.getGamecode());
			me.setName(temp.getName());
			me.setServerName(temp.getServerName());
			me.setImageuri(temp.getImageuri());
			me.setRank(temp.getRank());
			me.setScore(temp.getScore());
			me.setScore1(temp.getScore1());
			me.setScore2(temp.getScore2());
			me.setScore3(temp.getScore3());
			me.setScore4(temp.getScore4());
			
			Log.i("efun","FriendListFragment load data, me: " + "uid:"+me.getFbid()+",roleleve:"+me.getRolelevel()+",roleName:"+me.getRolename()+
					",rank:"+me.getRank()+",roleid:"+me.getRoleid()+",Score:"+me.getScore2());
			break;
		}

		// Rank 0 or a negative rank means unranked and shows a blank cell; for example, rank 5
		// shows "5".
		if (me.getRank() > 0) {
			meView.setRankViewText(full_friendList.getMe().getRank() + "");
		} else {
			meView.setRankViewText("");
		}
		meView.setFriendServerid(full_friendList.getMe().getServerName());
		// The level column shows score2 and the power column shows score, as in the log line
		// above.
		meView.setFriendLevel(full_friendList.getMe().getScore2()+ "");
		meView.setFriendPower(full_friendList.getMe().getScore()+"");
		meView.setFriendPic(full_friendList.getMe().getFbid());
		
		setRankHighlight(meView, full_friendList.getMe());
	}

	private void initView() {
		EfunLogUtil.logI(TAG, "[FriendListFragment initView]");
		friendListView = (ListView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "view_friendfragment_friendlistview"));
		// Rows fill the width and take a sixth of mHeight; with an mHeight of 1200 px, each row is
		// 200 px high.
		params = new LinearLayout.LayoutParams(0, 0);
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.height = mHeight/6;
		// Wraps the layout_loading child so onStartLoad and onFinishLoad can toggle it.
		loadingView = new LoadingView(getActivity(), view
				.findViewById(EfunResourceUtil.findViewIdByName(
						getActivity(), "layout_loading")));
	}
	
	@Override
	public View getView() {
		return this.view;
	}
	
	private void setRankHighlight(FriendTagView view, FacebookFriend friend) {
		// The highlight is hidden before the rank is checked. Ranks 1 to 4 get 27-unit text and a
		// drawable; ranks 1 to 3 also get their own text colour, and rank 4 keeps whatever colour
		// it already had. Any other rank only gets the reset.
		view.setRankViewHighlightVisible(false);
		int rank = friend.getRank();
		if (rank == 1 || rank == 2 || rank == 3 || rank == 4) {
			view.setRankViewTextSize(27.0f);
		}
		switch (rank) {
		case 1:
			view.setRankViewHighlight(EfunResourceUtil.findDrawableIdByName(getActivity(),"com_talnora_invite_activity_icon"));
			view.setRankViewTextColor(Color.parseColor("#FFFB76"));
			break;
		case 2:
			view.setRankViewHighlight(EfunResourceUtil.findDrawableIdByName(getActivity(),"sample2"));
			view.setRankViewTextColor(Color.parseColor("#F74A21"));
			break;
		case 3:
			view.setRankViewHighlight(EfunResourceUtil.findDrawableIdByName(getActivity(),"sample3"));
			view.setRankViewTextColor(Color.parseColor("#80FFFF"));
			break;
		case 4:
			view.setRankViewHighlight(EfunResourceUtil.findDrawableIdByName(getActivity(),"com_talnora_invite_activity_icon"));
			break;
		default:
			break;
		}
	}
	@Override
	public void onFinishLoad() {
		EfunLogUtil.logI(TAG, "[FriendListFragment finish load data]");
		// loadingView is created in initView, so calling this before initView has run would throw.
		this.loadingView.hideLoading();
	}

	@Override
	public void onStartLoad() {
		EfunLogUtil.logI(TAG, "[FriendListFragment start load data]");
		this.loadingView.showLoading();
	}
}
