/*
 * Shows a friend leaderboard and gathers the data it needs. onCreateView inflates one root layout
 * and keeps it for later calls. The first onActivityCreated calls initView, then initData.
 * initData shows the loading view, takes the shared FullFriends object from InviteActivity and
 * starts a chain of async calls: the friend lookup, then a friend-list submit, then the
 * leaderboard request. The leaderboard callback fills the gift friends, asks for rewards, sorts,
 * keeps only leaderboard entries that match Facebook friends and binds the adapter. Every step
 * reads and changes that one FullFriends object in place.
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
import android.widget.Toast;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.invite.activity.InviteActivity;
import com.talnora.invite.adapter.LeaderBoardHKListAdapter;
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
import com.talnora.invite.widget.view.leaderboard.FriendHKTagView;
import com.talnora.invite.widget.view.leaderboard.FriendTagView;
import com.talnora.invite.widget.view.progress.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendListHKFragment extends BaseFragment implements OnLoadListener {

	private static String TAG = "tomas";

	private static String TAG_CAP = "[FriendListFragment] ";
	/**
	 * Filled from the fragment arguments each time onCreateView runs, so they match the newest
	 * arguments Bundle.
	 */
	private String uid;
	private String appid;
	private String gamecode;
	/**
	 * Holds the same reference as InviteActivity.fullFriends, set in initData, so changes made
	 * here also appear through that static.
	 */
	private FullFriends full_friendList;
	private FriendService fService;
	/**
	 * Inflated once and kept across view recreation, so the references that initView finds inside
	 * it stay valid.
	 */
	private LinearLayout view;
	private ListView friendListView;
	private String roleid;
	/**
	 * Guards the one-time setup in onActivityCreated. It is set after the first load, or when the
	 * kept view turns out to be still attached.
	 */
	private boolean isLoaded = false;
	private LoadingView loadingView;
	/**
	 * Row layout for the adapter: full width, with a height of one sixth of mHeight, set in
	 * initView.
	 */
	private LinearLayout.LayoutParams params;
	private String roleName;
	private FriendHKTagView meView;
	private String servercode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EfunLogUtil.logI(TAG, "[FriendListFragment onCreate]");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments() must be non-null here or these reads throw NullPointerException.
		uid = getArguments().getString("uid");
		appid = getArguments().getString("appid");
		gamecode = getArguments().getString("gamecode");
		roleid = getArguments().getString("roleId");
		roleName = getArguments().getString("roleName");
		servercode = getArguments().getString("servercode");
		EfunLogUtil.logI(TAG, "[FriendListFragment on CreateView] uid: " + uid + ", appid: "
				+ appid + ", gamecode: " + gamecode + ", roleid: " + roleid);

		// Only the first call inflates. Later calls return the same layout, so the list and
		// loading state survive.
		if (view == null) {
			view = (LinearLayout) inflater
					.inflate(EfunResourceUtil.findLayoutIdByName(getActivity(), "com_talnora_hk_layout_friendlist_fragment"), container, false);
		}
		// 因為把view儲存起來了，所以判斷是否已經有父view，有的話就把此父view解除掛載
		ViewGroup parentView = (ViewGroup) view.getParent();
		EfunLogUtil.logI(TAG, "[FriendListFragment on CreateView] parentView: " + parentView);
		// A kept view that is still attached means this fragment was already set up, so isLoaded
		// is forced true. removeAllViews detaches every child of that parent, not only this view.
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
		// 初始化view
		if (!isLoaded) {
			initView();
			// 第一次加載資料
			initData();
			isLoaded = true;
		}
	}

	private void initData() {
		EfunLogUtil.logI(TAG, "[FriendListFragment initData]");
		// Needs initView to have run first, because loadingView is created there.
		onStartLoad();
		fService = new FriendService();
		full_friendList = InviteActivity.fullFriends;
		// Starts the async chain. Loading is hidden later by the leaderboard callback, or by
		// setActivityHeadView.
		findFriendsThenHandle();
	}

	private void findRewardList() {
		EfunLogUtil.logI(TAG, "[FriendListFragment findRewardList]");
		fService.getRewardList(getActivity(), full_friendList, new EfunCommandCallBack() {

			@Override
			public void cmdCallBack(EfunCommand command) {
				// The response can arrive after the fragment has detached. Without this check,
				// getActivity() would be null in the Toast below.
				if (getActivity() == null) {
					return;
				}
				GetRewardListResponse responseObj = ((GetRewardListCmd) command).getResponseObj();	
					// "1000" is taken as success. Any other code shows a long failure toast, and
					// the reward list is left unchanged.
					if ("1000".equals(responseObj.getCode())) {
						EfunLogUtil.logI(TAG, "[RewardFragment initData] getRewardList callback success!");
						// initRewardList does not read the response. It builds rewards from the
						// send-gift list that initGiftFriends filled before this request started.
						initRewardList(responseObj);
					} else {
						EfunLogUtil.logI(TAG, "[RewardFragment initData] getRewardList callback fail! message: " + responseObj.getMessage());
						Toast.makeText(getActivity(), "獲取列表失敗", Toast.LENGTH_LONG).show();
					}
			}
		});
	}
	
	protected void setActivityHeadView(){
		// Every "0" in the localized text is replaced with the invite count. For a text "Invited
		// 0" and a count of 5 the result is "Invited 5", but "Invited 0 of 10" would become
		// "Invited 5 of 15".
		String countText = FBControls.instance().createString(getActivity(), "com_talnora_invite_head_invited");
		
		countText = countText.replace("0",
				new StringBuilder().append(
						full_friendList.getRewards().getInviteCount()
								).toString());
		
		((InviteActivity) getActivity()).getInviteCountTextView().setText(
				countText);
		
		// The default reward view loads only in landscape and only when there are exactly 3
		// default rewards. Both casts need the fragment to be attached to an InviteActivity.
		if (mOrientation == Configuration.ORIENTATION_LANDSCAPE && full_friendList.getRewards().getDefaultRewardlist().size() == 3) ((InviteActivity) getActivity()).loadDefaultRewardView();
		onFinishLoad();
	}

	/**
	 * Adds one gift reward per send-gift friend. drawStatus 2 marks it as received, and any other
	 * value, 3 included, as not received. Nothing is cleared first, so each run appends to the
	 * rewards from earlier runs.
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
		full_friendList.getRewards().sortDefaultRewardlist();
	}
	
	private void getLeaderBoard() {	
		fService.getLeaderBoard(getActivity(), full_friendList, new EfunCommandCallBack() {

			@Override
			public void cmdCallBack(EfunCommand command) {
				if (getActivity() == null) {
					return;
				}
				// A null command is reported as a network error. The early onFinishLoad keeps the
				// spinner from staying up, since onFinishLoad at the end is skipped by the return.
				if(command == null) {
					Toast.makeText(getActivity(), "網絡異常!!", Toast.LENGTH_SHORT).show();
					onFinishLoad();
					return;
				}
				GetLeaderBoardResponse responseObj = ((GetLeaderBoardCmd) command).getResponseObj();
				if (responseObj != null) {
					if ("1000".equals(responseObj.getCode())) {
						full_friendList.setLeaderBoardFriends(responseObj.getLeaderboardList());
						Log.i("rivo","responseObj.getLeaderboardList()"+responseObj.getLeaderboardList() );
						Log.i("efun","full_friendList"+full_friendList.getMe());
						// initGiftFriends has to run before findRewardList. The reward callback
						// later turns the send-gift list into rewards.
						initGiftFriends();
						findRewardList();
						// Sorting comes before the comparison, which reads the leaderboard's sort
						// list and rewrites it.
						full_friendList.getLeaderBoardFriends().sort(full_friendList.getMe());
						CompareFacebookFriendAndLeaderBoard();
						showLeaderBoard(full_friendList);
					} else {
						Toast.makeText(getActivity(), responseObj.getMessage(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getActivity(), "網絡異常!!", Toast.LENGTH_SHORT).show();
				}
				// Reached on success, on an error code and on a null response, so the spinner is
				// hidden in each of those cases.
				onFinishLoad();
			}

		}); 
	}
	
	protected void initGiftFriends() {
		// Friends from the server with drawStatus 2 or 3 are appended to the send-gift list.
		// Repeated leaderboard loads append them again.
		List<FacebookFriend> friendList = full_friendList.getLeaderBoardFriends().getFriendListFromServer();
		for (FacebookFriend friend : friendList) {
			if (friend.getDrawStatus() == 2 || friend.getDrawStatus() == 3) full_friendList.getRewardFriends().getSendGiftFriendList().add(friend);
		}
	}
	
	protected void showLeaderBoard(FullFriends _full_friendList) {
		EfunLogUtil.logI(TAG, "[FriendListFragment showLeaderBoard]");
		EfunLogUtil.logD("fragment 3 : " + this);
		Log.i("efunrivo", full_friendList.getMe().getName());
		// The adapter reads the full_friendList field rather than the parameter, together with the
		// row params and the loading view.
		LeaderBoardHKListAdapter adapter = new LeaderBoardHKListAdapter(getActivity(), full_friendList, params, loadingView);
		friendListView.setAdapter(adapter);	
		// 5 dp between rows, converted to pixels for the current screen density.
		friendListView.setDividerHeight(DeviceUtils.dip2px(getActivity(), 5.0F));
	   	friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView,
                                    int position, long id) {
            	// A tap only writes a log line. No navigation or data change happens.
            	EfunLogUtil.logI(TAG, "[FriendListFragment showLeaderBoard] on item click");
            }
        });
	}
	
	private void findFriendsThenHandle() {
		fService.findFriends(getActivity(), full_friendList, new FriendService.FBServiceListener() {
			@Override
			public void onComplete(List<FacebookFriend> friends) {
				// Only the list overload of onComplete continues the chain. The single-friend and
				// message overloads do nothing, so loading stays visible if either one is the only
				// callback.
				full_friendList.setFbFriends(friends);
				EfunLogUtil.logI(TAG, new StringBuilder().append(TAG_CAP).append("fbFriends: ").append(full_friendList.getFbFriends().size()).toString());
				EfunLogUtil.logI(TAG, new StringBuilder().append(TAG_CAP).append("local file friend: ").append(full_friendList.getLocalfileFriends().toString()).toString());
				
				// The increased list is replaced with the whole Facebook list on every load, so
				// the submit below sends all friends.
				setSubmitFriendsList(full_friendList, friends);
				
				submitFriendListAndSave(full_friendList);  
				Log.i("efun","full_friendList"+full_friendList.getMe());
				// This runs straight after starting the submit, without waiting for its callback,
				// so the two requests overlap.
				getLeaderBoard();
			}

			@Override
			public void onComplete(FacebookFriend friend) {
			
			}

			@Override
			public void onComplete(String message) {
				
			}
			
		});
	}
   
	/**
	 * Keeps, in leaderboard order, each leaderboard entry whose fbid matches a Facebook friend,
	 * and copies that friend's name onto it. For leaderboard [A, B, C] and Facebook friends [C, A]
	 * the result is [A, C], with Facebook names. The break adds each entry at most once. A null
	 * fbid on a leaderboard entry throws.
	 */
	public void CompareFacebookFriendAndLeaderBoard() {
		List<FacebookFriend> fbfriends = full_friendList.getFbFriends().getFriendlist();//FB裡的朋友
		List<FacebookFriend> LeaderBoardfriendList = full_friendList.getLeaderBoardFriends().getSortList();//排行榜列表
		List<FacebookFriend> mList = new ArrayList<FacebookFriend>();//交集
		Log.i("efun","full_friendList:"+LeaderBoardfriendList.size());
		Log.i("efun","Increasefriends:"+fbfriends.size());
		
		Log.i("efun","fbfriends:"+fbfriends);
		Log.i("efun","LeaderBoardfriendList"+LeaderBoardfriendList);
		
		for (int i = 0; i < LeaderBoardfriendList.size(); i++) {
			for (int j = 0; j < fbfriends.size(); j++) {
				if (LeaderBoardfriendList.get(i).getFbid().equals(fbfriends.get(j).getFbid())) {
					EfunLogUtil.logD("test", "LeaderBoardfriendList friend: " + LeaderBoardfriendList.get(i).getFbid() + ", "
							+ "fbfriends: " + fbfriends.get(j).getFbid() + ", name: " + fbfriends.get(j).getName());
					LeaderBoardfriendList.get(i).setName(fbfriends.get(j).getName());
					mList.add(LeaderBoardfriendList.get(i));
					break;
				}
			}
		}
		// Matches were gathered in a separate list first, so clearing the sort list does not lose
		// them. The list is refilled in place, so the adapter sees the same object.
		full_friendList.getLeaderBoardFriends().getSortList().clear();
		full_friendList.getLeaderBoardFriends().getSortList().addAll(mList);
		Log.i("efun","full_friendList+1:"+full_friendList.getLeaderBoardFriends().getSortList().size());
		Log.i("efun","full_friendList+3:"+mList.size());
	}
	
	
	private void setSubmitFriendsList(FullFriends _full_friendList, List<FacebookFriend> _friends) {
		// Empties the increased list, then fills it with the given friends, in their order.
		_full_friendList.clearIncreasedFriendList();
		_full_friendList.getIncreasedFriendList().addAll(_friends);

	}

	private void compareFbListWithLocalList(final FullFriends _full_friendList) {
		EfunLogUtil.logI(TAG, "[FriendListFragment compareFbListWithLocalList]");
		
		_full_friendList.clearIncreasedFriendList();
		List<FacebookFriend> localFriendListWithUid = _full_friendList.getLocalfileFriends().getCurrentLocalFriendlist();
		// When there is no stored JSON, or no stored list for this user, the whole Facebook list
		// seeds the local list and counts as newly added. Otherwise findExtraFbFriends works out
		// the difference.
		if (EfunStringUtil.isEmpty(_full_friendList.getLocalfileFriends().getJsondata()) || DataUtils.friendListIsNULLOrEmpty(localFriendListWithUid)) {
			EfunLogUtil.logI(TAG, "[FriendListFragment compareFbListWithLocalList] local friend list json null");
			_full_friendList.getLocalfileFriends().setCurrentLocalFriendlist(_full_friendList.getFbFriends().getFriendlist());
			_full_friendList.setIncreasedFriendList(_full_friendList.getFbFriends().getFriendlist());
		} else {
			EfunLogUtil.logI(TAG, "[FriendListFragment compareFbListWithLocalList] local friend list json with uid " + uid + " compare");
			_full_friendList.findExtraFbFriends();
		}
	}
	
	private void submitFriendListAndSave(final FullFriends _full_friendList){
		// Nothing is submitted or saved when there are no added friends.
		if (DataUtils.friendListIsNULLOrEmpty(_full_friendList.getIncreasedFriendList())) {
			EfunLogUtil.logI(TAG, "[FriendListFragment submitFriendListAndSave] increased friend is null");
		} else {
			// The JSON is captured before the request, so the save writes the local data as it was
			// at submit time. It is saved only if that data is non-empty.
			final String localFriendsListToSave = _full_friendList.getLocalfileFriends().getJsondata();
			EfunLogUtil.logI(TAG, "[FriendListFragment submitFriendListAndSave] localFriendsListToSave: " + localFriendsListToSave);
			fService.submitFriendList(getActivity(), _full_friendList, new EfunCommandCallBack() {

				@Override
				public void cmdCallBack(EfunCommand command) {
					EfunLogUtil.logI(TAG, "[FriendListFragment submit callback: " + command.getResponse() + "]");
					if (!EfunStringUtil.isEmpty(localFriendsListToSave)) {
						EfunLogUtil.logI(TAG, "[FriendListFragment submitFriendListAndSave] save, local file friends: " + _full_friendList.getLocalfileFriends().toString());
						DataUtils.saveFriendListJsonToLocalFriendList(getActivity(), localFriendsListToSave);
					}
				}
			});
		}
	}
	
	private String createLocalfileFriendListJsonString(Map<String, List<FacebookFriend>> jsonObject) {
		// Returns an empty string for a null or empty map, and otherwise the JSON that DataUtils
		// builds from the map.
		if (jsonObject == null || jsonObject.isEmpty()) return "";
		return DataUtils.createJsonFromMap(jsonObject);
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
			// Copies the rank, score, level, server and image fields from the first sort-list
			// entry whose efunuid equals the current user's onto the me object. A null efunuid on
			// an entry throws.
			for(int i = 0; i < full_friendList.getLeaderBoardFriends().getSortList().size(); i++) {
				FacebookFriend temp = full_friendList.getLeaderBoardFriends().getSortList().get(i);

				if(temp.getEfunuid().equals(full_friendList.getMe().getEfunuid())) {
					me.setDrawStatus(temp.getDrawStatus());
					me.setGamecode(temp.getGamecode());
					me.setRolelevel(temp.getRolelevel());
					me.setGamecode(temp.getGamecode());
					me.setName(temp.getName());
					me.setServerName(temp.getServerName());
					me.setImageuri(temp.getImageuri());
					me.setName(full_friendList.getMe().getName());
					me.setRank(temp.getRank());
					me.setScore(temp.getScore());
					me.setScore1(temp.getScore1());
					me.setScore2(temp.getScore2());
					me.setScore3(temp.getScore3());
					me.setScore4(temp.getScore4());
					Log.i("efun","FriendListFragment load data, me: " +"uid:"+me.getFbid()+
							",roleleve:"+me.getRolelevel()+",roleName:"+me.getRolename()+
							",rank:"+me.getRank()+",roleid:"+me.getRoleid()+",Score:"+me.getScore2());
					break;
				}
			}
	}
	
	private void initView() {
		EfunLogUtil.logI(TAG, "[FriendListFragment initView]");
		
		friendListView = (ListView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "view_hk_friendfragment_friendlistview"));

		params = new LinearLayout.LayoutParams(0, 0);
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		// Integer division: an mHeight of 1200 gives 200 px rows, and 1205 also gives 200.
		params.height = mHeight/6;
		
		// Wraps the layout_loading view found inside the kept root, so onStartLoad and
		// onFinishLoad need initView to have run.
		loadingView = new LoadingView(getActivity(), view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "layout_loading")));
	
	}

	@Override
	public View getView() {
		return view;
	}
	
	public void setRankHighlight(final FriendTagView view, FacebookFriend friend) {
		// The highlight is hidden first, so a reused row does not keep an earlier rank's
		// highlight.
		view.setRankViewHighlightVisible(false);

		int rank = friend.getRank();
		// Ranks 1 to 4 get larger text. Ranks 1 to 3 also get their own drawable and text colour.
		// Rank 4 gets a drawable only, the same one as rank 1, and other ranks keep the defaults.
		if (rank == 1 || rank == 2 || rank == 3 || rank==4) {
		   view.setRankViewTextSize(27f);
			}
		
		switch (rank) {
		case 1:
			view.setRankViewHighlight(EfunResourceUtil.findDrawableIdByName(getActivity(), "com_talnora_invite_activity_icon"));
			view.setRankViewTextColor(Color.parseColor("#FFFB76"));
			break;
		case 2:
			view.setRankViewHighlight(EfunResourceUtil.findDrawableIdByName(getActivity(), "sample2"));
			view.setRankViewTextColor(Color.parseColor("#F74A21"));
			break;
		case 3:
			view.setRankViewHighlight(EfunResourceUtil.findDrawableIdByName(getActivity(), "sample3"));
			view.setRankViewTextColor(Color.parseColor("#80FFFF"));
			break;
		case 4:
			view.setRankViewHighlight(EfunResourceUtil.findDrawableIdByName(getActivity(), "com_talnora_invite_activity_icon"));
			break;
		}
	}

	@Override
	public void onFinishLoad() {
		EfunLogUtil.logI(TAG, "[FriendListFragment finish load data]");
		loadingView.hideLoading();
	}

	@Override
	public void onStartLoad() {
		EfunLogUtil.logI(TAG, "[FriendListFragment start load data]");
		loadingView.showLoading();
	}
}
