/*
 * Shows a grid of invitable friends, lets the user pick some or all of them, and sends invites
 * through FriendService. It then records the invited friends in a local file keyed by uid, reports
 * the new ones to a server, and updates the invite count that InviteActivity displays. All list
 * state lives in the FullFriends object shared as InviteActivity.fullFriends: the invitable
 * friends are copied into a left-to-invite list, selections go into an invite list, and sent
 * invites are copied into an already-invited list. Loading runs once: initView, then initData
 * starts the friend query, whose success builds the adapter and then fetches the reward list.
 * Sending runs inviteFriends and then submitInvitedList, whose server callback saves the local map
 * and prunes the left list.
 */
package com.talnora.invite.widget.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.invite.activity.InviteActivity;
import com.talnora.invite.adapter.InvitableFriendsAdapter;
import com.talnora.invite.entity.FacebookFriend;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.entity.RewardList;
import com.talnora.invite.listener.OnLoadListener;
import com.talnora.invite.service.FriendService;
import com.talnora.invite.task.cmd.GetRewardListCmd;
import com.talnora.invite.task.cmd.SubmitInviteListCmd;
import com.talnora.invite.task.response.GetRewardListResponse;
import com.talnora.invite.task.response.InviteSucceedResponse;
import com.talnora.invite.utils.DataUtils;
import com.talnora.invite.utils.FBControls;
import com.talnora.invite.widget.fragment.base.BaseFragment;
import com.talnora.invite.widget.view.invite.InviteableFriendListSendInviteView;
import com.talnora.invite.widget.view.progress.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment that acts both as click listener for the send and select-all buttons and as the loading
 * listener that shows or hides LoadingView.
 */
public class InviteFragment extends BaseFragment implements View.OnClickListener,
    OnLoadListener {
  private static String TAG = "InviteFragment";
  /**
   * Size passed to InvitableFriendsAdapter; it is created as 0x0 in initView and filled in on the
   * first pre-draw, and the adapter sees those values through the same object.
   */
  private LinearLayout.LayoutParams params;
  private LinearLayout view;
  /**
   * Key under which this user's invited friends are stored in the local map; it is read from the
   * fragment arguments.
   */
  private String uid;
  private String appid;
  private String gamecode;

  private GridView invitableFriendList;
  private InvitableFriendsAdapter adapter;
  private InviteableFriendListSendInviteView inviteButtonContainer;

  private FriendService fService;
  /**
   * This is the same object as InviteActivity.fullFriends, so changes made here are visible to
   * everything that reads that static field.
   */
  private FullFriends full_friendList;


  // 是否加载过，加载过就不在加载
  private boolean isLoaded = false;
  // 是否全选
  private boolean isSelectAll = false;
  private LoadingView loadingView;

  // 是否已测量过按钮容器的宽高
  public boolean isFirst = false;
  /**
   * Invited-count label built from a string resource; both the submit callback and
   * setActivityHeadView rebuild it.
   */
  private String countText;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EfunLogUtil.logI(TAG, "[InviteFragment onCreate]");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    EfunLogUtil.logI(TAG, "[InviteFragment onCreateView]");
    // getArguments() must be non-null and carry these keys.
    uid = this.getArguments().getString("uid");
    appid = this.getArguments().getString("appid");
    gamecode = this.getArguments().getString("gamecode");

    // Layout, view and drawable ids are resolved by resource name at runtime through
    // EfunResourceUtil, so a renamed resource fails at the lookup, not at compile time.
    view =
        (LinearLayout) inflater.inflate(EfunResourceUtil.findLayoutIdByName(
            getActivity(), "efun_layout_invite_fragment"), container, false);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // 为了确保只加载一次
    if (!isLoaded) {
      initView();
      initData();
      isLoaded = true;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EfunLogUtil.logI(TAG, "[InviteFragment onDestroy]");
  }

  private void initView() {

    invitableFriendList =
        (GridView) view.findViewById(EfunResourceUtil.findViewIdByName(
            getActivity(), "view_invite_fragment_invitable_friendlist"));

    inviteButtonContainer =
        (InviteableFriendListSendInviteView) view
            .findViewById(EfunResourceUtil.findViewIdByName(getActivity(),
                "view_invite_fragment_invite_btn_container"));
    // 获取控件的父层布局，设置其监听事件
    inviteButtonContainer.getSendInviteContainer()
        .setOnClickListener(InviteFragment.this);
    inviteButtonContainer
        .getSendInviteContainer()
        .setBackgroundResource(
            EfunResourceUtil
                .findDrawableIdByName(
                    getActivity(),
                    "com_talnora_invite_activity_main_fragment_invite_sendinvite_send_selecter"));
    inviteButtonContainer.getSendInviteContainer().setText(
        FBControls.instance().createString(getActivity(),
            "com_talnora_invite_invite_send"));


    // Both containers send their clicks to onClick, which tells them apart by object identity.
    inviteButtonContainer.getSelectAllContainer().setOnClickListener(
        InviteFragment.this);
    inviteButtonContainer
        .getSelectAll()
        .setImageResource(
            EfunResourceUtil
                .findDrawableIdByName(
                    getActivity(),
                    "com_talnora_invite_activity_main_fragment_invite_sendinvite_selectall_false"));

    // 控件的宽高使用到参数中
    params = new LinearLayout.LayoutParams(0, 0);

    // Measured sizes are valid only after layout, so they are read in the pre-draw callback;
    // isFirst limits the copy to the first frame, while the listener itself stays registered.
    ViewTreeObserver vto = inviteButtonContainer.getViewTreeObserver();
    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        if (!isFirst) {
          int height = inviteButtonContainer.getMeasuredHeight();// 控件的高度
          int width = inviteButtonContainer.getMeasuredWidth();// 控件的宽度
          // 设置宽高
          // 当是横屏缩放比例
          if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape scales by 1.5, so a 200x80 container gives 300x120; portrait copies the
            // measured size unchanged.
            params.width = (int) (width * 1.5);
            params.height = (int) (height * 1.5);
            Log.i("keyhashs", "LANDSCAPE width:" + params.width + ",heigth:"
                + params.height);
          } else {
            // 当是竖屏的时候
            params.width = width;
            params.height = height;
            Log.i("keyhashs", "not LANDSCAPE width:" + params.width
                + ",heigth:" + params.height);
          }
          isFirst = true;
        }
        // Returning true lets the frame draw; returning false would cancel it.
        return true;
      }
    });
    // LoadingView wraps the layout_loading view; onStartLoad and onFinishLoad show and hide it.
    loadingView =
        new LoadingView(getActivity(), view.findViewById(EfunResourceUtil
            .findViewIdByName(getActivity(), "layout_loading")));
  }

  private void initData() {
    fService = new FriendService();
    // This must be assigned before findInvitableFriends runs, because its callbacks read and write
    // it.
    full_friendList = InviteActivity.fullFriends;

    // 显示进度提示
    onStartLoad();
    findInvitableFriends();
  }

  /**
   * The String callback is the failure path and the List callback is the success path; the
   * single-friend callback does nothing.
   */
  private void findInvitableFriends() {
    EfunLogUtil.logI(TAG, "[InviteFragment findInvitableFriends]");
    fService.findInvitableFriends(getActivity(), full_friendList,
        new FriendService.FBServiceListener() {
          @Override
          public void onComplete(String message) {
            try {
              EfunLogUtil.logI(TAG,
                  "[InviteFragment findInvitableFriends onComplete error]");
              // The loading view is hidden here because loaddata, which normally hides it, never
              // runs on failure; any exception from the toast is caught and printed.
              Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
              onFinishLoad();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onComplete(FacebookFriend friend) {}

          @Override
          public void onComplete(List<FacebookFriend> friends) {
            EfunLogUtil.logI(TAG,
                "[InviteFragment findInvitableFriends onComplete]");
            // Order matters: the friends are stored first, then copied into the left list, then
            // the adapter is built over them, and only after that is the reward list requested.
            full_friendList.setInvitableFriends(friends);
            // 初始化剩余可邀请好友数据
            initLeftInvitableFriend();
            loaddata(full_friendList);
            // 回调时一起请求奖励好友列表
            findRewardList();
          }

        });
  }

  /**
   * Seeds the left-to-invite list with every invitable friend and empties the selection; it
   * appends without clearing, so it relies on running once per load.
   */
  private void initLeftInvitableFriend() {
    for (FacebookFriend friend : full_friendList.getInvitableFriends()
        .getInvitableFriendList()) {
      full_friendList.getInvitableFriends().getLeftInvitableFriend()
          .add(friend);
    }
    full_friendList.getInvitableFriends().getInviteList().clear();
  }

  /**
   * 加载数据
   */
  private void loaddata(FullFriends _fullFriends) {

    EfunLogUtil.logI(
        TAG,
        "[InviteFragment loaddata] fullFriends: "
            + _fullFriends.getInvitableFriends().getInvitableFriendList()
                .size());
    // A new adapter replaces any earlier one; it shares params with the pre-draw listener, so
    // sizes set later still reach it.
    adapter = new InvitableFriendsAdapter(getActivity(), _fullFriends, params);
    invitableFriendList.setAdapter(adapter);
    // 关闭进度提示
    onFinishLoad();
  }

  /**
   * Sending requires a non-empty selection. Select-all toggles between selecting every friend left
   * to invite and clearing the selection, and isSelectAll records which of the two ran last.
   */
  @Override
  public void onClick(View view) {
    if (inviteButtonContainer.getSendInviteContainer() == view) {
      EfunLogUtil.logI(TAG, "[InviteFragment onClick] invite");
      // 邀请列表中有已选中的好友时才发送邀请
      if (!full_friendList.getInvitableFriends().getInviteList().isEmpty()) {
        // 开始邀请好友
        sendInvite();
      } else {
        Toast.makeText(
            getActivity(),
            FBControls.instance().createString(
                getActivity(),
                "com_talnora_invite_invite_warnning_select_friend"),
            Toast.LENGTH_LONG).show();
      }
    } else if (inviteButtonContainer.getSelectAllContainer() == view) {
      // 全选方法
      EfunLogUtil.logI(TAG, "[InviteFragment onClick] selectall");
      // A null list and an empty list both give the same warning toast.
      if (full_friendList.getInvitableFriends().getInvitableFriendList() == null) {
        Toast.makeText(
            getActivity(),
            FBControls.instance().createString(getActivity(),
                "com_talnora_invite_invite_warnning_no_invitable_friend"),
            Toast.LENGTH_SHORT).show();
      } else if (full_friendList.getInvitableFriends()
          .getInvitableFriendList().isEmpty()) {
        Toast.makeText(
            getActivity(),
            FBControls.instance().createString(getActivity(),
                "com_talnora_invite_invite_warnning_no_invitable_friend"),
            Toast.LENGTH_SHORT).show();
      } else {
        // 已经全部选中的执行反选
        if (isSelectAll) {
          deSelectAll();
          isSelectAll = false;
          changeSelectAllImage(false);
        } else {
          selectAll();
          isSelectAll = true;
          changeSelectAllImage(true);
        }
      }
    }
  }

  /**
   * 改变全选图片是否选中
   */
  private void changeSelectAllImage(boolean isSelectAll) {
    // Only swaps the check icon; the parameter shadows the isSelectAll field and does not change
    // it.
    if (isSelectAll) {
      inviteButtonContainer
          .getSelectAll()
          .setImageResource(
              EfunResourceUtil
                  .findDrawableIdByName(
                      getActivity(),
                      "com_talnora_invite_activity_main_fragment_invite_sendinvite_selectall_true"));
    } else {
      inviteButtonContainer
          .getSelectAll()
          .setImageResource(
              EfunResourceUtil
                  .findDrawableIdByName(
                      getActivity(),
                      "com_talnora_invite_activity_main_fragment_invite_sendinvite_selectall_false"));
    }

  }

  /**
   * 全部反选方法
   */
  private void deSelectAll() {
    // Only friends still left to invite are touched; friends removed after a successful submit
    // keep their flag.
    for (FacebookFriend friend : full_friendList.getInvitableFriends()
        .getLeftInvitableFriend()) {
      friend.setSelected(false);
    }
    full_friendList.getInvitableFriends().getInviteList().clear();
    // Setting the same adapter again makes the grid rebuild its item views, so the new selection
    // flags show.
    invitableFriendList.setAdapter(adapter);
  }

  /**
   * 全选方法
   */
  private void selectAll() {
    for (FacebookFriend friend : full_friendList.getInvitableFriends()
        .getLeftInvitableFriend()) {
      friend.setSelected(true);
      // The contains check stops duplicates when some friends are already in the invite list.
      if (!full_friendList.getInvitableFriends().getInviteList()
          .contains(friend)) {
        full_friendList.getInvitableFriends().getInviteList().add(friend);
      }
    }
    invitableFriendList.setAdapter(adapter);
  }

  /**
   * On failure the String callback shows a toast; on success the selection is copied into the
   * already-invited list and then submitted.
   */
  private void sendInvite() {
    // 发送邀请
    fService.inviteFriends(getActivity(), full_friendList.getInvitableFriends()
        .getInviteList(), new FriendService.FBServiceListener() {
      @Override
      public void onComplete(String message) {
        EfunLogUtil.logI(TAG,
            "[InviteFragment onClick] invite error: " + message);
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
      }

      @Override
      public void onComplete(List<FacebookFriend> friends) {
        // The already-invited list is rebuilt from the local selection, not from the returned
        // friends, which only feed the log.
        full_friendList.getInvitableFriends().getAlreadyInviteList().clear();
        full_friendList
            .getInvitableFriends()
            .getAlreadyInviteList()
            .addAll(
                full_friendList.getInvitableFriends().getInviteList());
        // 刷新fullfriend中的集合信息
        EfunLogUtil.logI(
            TAG,
            "[InviteFragment onComplete] already size"
                + full_friendList.getInvitableFriends().getAlreadyInviteList()
                    .size() + ".====friends:" + friends.size());
        EfunLogUtil.logI(TAG, "[InviteFragment onComplete] left size"
            + full_friendList.getInvitableFriends()
                .getLeftInvitableFriend().size());
        // 提交本次邀请好友列表
        submitInvitedList(full_friendList);
      }

      @Override
      public void onComplete(FacebookFriend friend) {}
    });
  }

  /**
   * Works out which of the sent invites are new for this uid, passes them to FriendService as the
   * submit list, and after the server replies saves the merged map and resets the lists, count and
   * UI.
   */
  protected void submitInvitedList(FullFriends friends) {

    // Reloads the stored JSON into full_friendList first, so the merge below works against the
    // latest saved map.
    getLocalFileInvitedFriends();
    // mapToSave 转化为json存储到本地.submitList提交到服务器最新邀请列表
    Map<String, List<FacebookFriend>> mapToSave;
    List<FacebookFriend> submitList;
    // 本地json字符串不为空并且本地保存的好友集合不为空
    if (!EfunStringUtil.isEmpty(DataUtils
        .getInviteListJsonToLocalFriendList(getActivity()))
        && !DataUtils.friendListIsNULLOrEmpty(full_friendList
            .getLocalInvitedFriendList().getInvitedlist())) {
      // 获取本地已保存的邀请信息
      Map<String, List<FacebookFriend>> localMap =
          full_friendList.getLocalInvitedFriendList().getMap();
      List<FacebookFriend> localInvitedFriends = localMap.get(uid);
      List<FacebookFriend> extraFriends = new ArrayList<FacebookFriend>();
      List<String> localIds = new ArrayList<String>();

      // The ids are collected first so the membership test compares fbid strings rather than
      // FacebookFriend objects.
      for (int i = 0; i < localInvitedFriends.size(); i++) {
        localIds.add(localInvitedFriends.get(i).getFbid());
      }
      Log.i("localInvitedFriends", "localInvitedFriends:"
          + localInvitedFriends.size());

      // Example: saved ids A and B with already-invited A and C give extraFriends [C] and a saved
      // list of A, B, C.
      for (int i = 0; i < friends.getInvitableFriends().getAlreadyInviteList().size(); i++) {
        FacebookFriend friend =
            friends.getInvitableFriends().getAlreadyInviteList().get(i);
        // 返回的已经邀请好友集合中的好友不在本地库中，currentList添加此好友，本地friendList也添加好友
        if (!localIds.contains(friend.getFbid())) {
          // 记录此次新增邀请好友
          extraFriends.add(friend);
          localInvitedFriends.add(friend);
        }
      }
      // 真正submit的好友
      submitList = extraFriends;
      localMap.put(uid, localInvitedFriends);
      mapToSave = localMap;
    } else {
      // 邀请集合保存
      EfunLogUtil.logI(TAG,
          "[InviteFragment submitInvitedList]  create jason");
      // Fresh path: the uid entry is set to the already-invited list itself, and every invited
      // friend is submitted.
      mapToSave = full_friendList.getLocalInvitedFriendList().getMap();
      mapToSave.put(uid,
          friends.getInvitableFriends().getAlreadyInviteList());
      // 真正submit的好友
      submitList =
          friends.getInvitableFriends().getAlreadyInviteList();
      Log.i("localInvitedFriends", "====localInvitedFriends:"
          + submitList.size());
    }

    // submitInviteFriendList receives the whole FullFriends object, so the submit list must be set
    // on it before the call.
    friends.getInvitableFriends().setSubmitList(submitList);

    // 显示进度
    onStartLoad();
    // ---------------------submitList------------------------------
    fService.submitInviteFriendList(getActivity(), friends,
        new EfunCommandCallBack() {

          @Override
          public void cmdCallBack(EfunCommand command) {
            // The reply can arrive after the fragment has detached; returning early skips every UI
            // update and the local save.
            if (getActivity() == null) {
              return;
            }
            InviteSucceedResponse inviteSucceedResponse =
                ((SubmitInviteListCmd) command).getInviteSucceedResponse();

            // replace swaps every "0" in the label for the count, so a label holding one "0" with
            // a count of 7 shows 7 in that place.
            if (inviteSucceedResponse.getInvitedCount() > 0) {
              // 修改邀请好友的count
              countText =
                  FBControls.instance().createString(getActivity(),
                      "com_talnora_invite_head_invited").replace("0",
                      inviteSucceedResponse.getInvitedCount() + "");
              full_friendList.getRewards().setInviteCount(
                  inviteSucceedResponse.getInvitedCount());
              // 刷新count显示
              ((InviteActivity) getActivity()).getInviteCountTextView()
                  .setText(countText);
            }

            // The map is written to disk only for code "1000"; otherwise the in-memory merge is
            // dropped the next time submitInvitedList reloads the file, and the selection is
            // cleared.
            if ("1000".equals(inviteSucceedResponse.getCode())) {
              // ----------------------存储本地------------------------------
              saveInvitedMapToLocalFile(mapToSave);
              // 将已邀请的好友从邀请列表中清除。
              full_friendList.getInvitableFriends().getLeftInvitableFriend()
                  .removeAll(full_friendList.getInvitableFriends().getInviteList());
            } else {
              // 反选所有已选择好友
              deSelectAll();
            }
            // After either outcome the selection, the already-invited list and the select-all
            // state are reset.
            refreshListView();
            isSelectAll = false;
            changeSelectAllImage(false);
            // 关闭进度提示
            onFinishLoad();
            Toast.makeText(getActivity(), inviteSucceedResponse.getMessage(),
                Toast.LENGTH_LONG).show();
          }
        });

  }


  /**
   * Serializes the whole uid-keyed map, so entries for other uids that were read from the file are
   * written back too.
   */
  private void saveInvitedMapToLocalFile(
      Map<String, List<FacebookFriend>> _mapToSave) {
    // 邀请好友合集转json
    String jasonToSave = DataUtils.createJsonFromMap(_mapToSave);
    // 存本地
    EfunLogUtil.logI(TAG, "[InviteFragment submitInvitedList]  jasonToSave: "
        + jasonToSave);
    DataUtils.saveInviteListJsonToLocalFriendList(getActivity(), jasonToSave);
  }

  /**
   * Replaces the in-memory local map with whatever the stored JSON parses to.
   */
  private void getLocalFileInvitedFriends() {
    EfunLogUtil.logI(TAG,
        "[InviteFragment getLocalFileInvitedFriends]");
    // 获取本地存储的json字符串
    String localJson =
        DataUtils.getInviteListJsonToLocalFriendList(getActivity());
    EfunLogUtil.logI(TAG,
        "[InviteFragment getLocalFileInvitedFriends] localJson: "
            + localJson);
    // 将json字符串转化为Map<String, List<FacebookFriend>> friendsMap
    Map<String, List<FacebookFriend>> friendsMap =
        DataUtils.getFriendListMapFromLocalJson(localJson);
    full_friendList.getLocalInvitedFriendList().setMap(friendsMap);
  }

  /**
   * 刷新好友列表数据
   */
  private void refreshListView() {
    // Clears both per-send lists; the left list and each friend's selected flag stay as they are.
    full_friendList.getInvitableFriends().getInviteList().clear();
    full_friendList.getInvitableFriends().getAlreadyInviteList().clear();
    invitableFriendList.setAdapter(adapter);
  }

  @Override
  public void onFinishLoad() {
    EfunLogUtil.logI(TAG, "[InviteFragment finish load data]");
    loadingView.hideLoading();
  }

  @Override
  public void onStartLoad() {
    EfunLogUtil.logI(TAG, "[InviteFragment start load data]");
    loadingView.showLoading();
  }

  @Override
  public void onStop() {
    super.onStop();
    EfunLogUtil.logI(TAG, "[InviteFragment onStop]");
  }

  @Override
  public void onPause() {
    super.onPause();
    EfunLogUtil.logI(TAG, "[InviteFragment onPause]");
  }

  /**
   * 奖励界面相关内容
   */

  private void findRewardList() {
    EfunLogUtil.logI(TAG, "[FriendListFragment findRewardList]");
    // Runs after the friend list loads. On code "1000" it fills the rewards and updates the
    // header; otherwise it shows the response message as a toast, if the message is non-empty.
    fService.getRewardList(getActivity(), full_friendList,
        new EfunCommandCallBack() {

          @Override
          public void cmdCallBack(EfunCommand command) {
            GetRewardListResponse responseObj = ((GetRewardListCmd) command).getResponseObj();

            try {
              if ("1000".equals(responseObj.getCode())) {
                EfunLogUtil.logI(TAG,
                    "[RewardFragment initData] getRewardList callback success!");
                initRewardList(responseObj);
                setActivityHeadView();
              } else {
                EfunLogUtil.logI(TAG,
                    "[RewardFragment initData] getRewardList callback fail! message: "
                        + responseObj.getMessage());
                if (!TextUtils.isEmpty(responseObj.getMessage())) {
                  Toast.makeText(getActivity(), responseObj.getMessage(),
                      Toast.LENGTH_LONG).show();
                }
              }

            } catch (Exception e) {
              e.printStackTrace();
            }

          }
        });
  }

  private void initRewardList(GetRewardListResponse responObj) {
    RewardList rewardlist = responObj.getRewardList();
    full_friendList.getRewards().setCycleTimes(rewardlist.getCycleTimes());
    full_friendList.getRewards().setInviteCount(rewardlist.getInviteCount());
    full_friendList.getRewards().setInviteFbIds(rewardlist.getInviteFbIds());
    // addAll appends to the existing reward lists rather than replacing them.
    full_friendList.getRewards().getDefaultRewardlist()
        .addAll(rewardlist.getDefaultRewardlist());
    full_friendList.getRewards().getInviteRewardlist()
        .addAll(rewardlist.getInviteRewardlist());
    full_friendList.getRewardFriends().getSendGiftFriendList();
  }

  /**
   * Builds the header label from the stored invite count, so a count of 3 replaces each "0" in the
   * label with 3; in landscape it also asks the activity to reload its default reward view.
   */
  protected void setActivityHeadView() {
    try {
      countText =
          FBControls.instance().createString(getActivity(),
              "com_talnora_invite_head_invited");
      countText =
          countText.replace("0", full_friendList.getRewards().getInviteCount()
              + "");
      ((InviteActivity) getActivity()).getInviteCountTextView().setText(
          countText);
      // 横屏需要刷新
      if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
        ((InviteActivity) getActivity()).loadDefaultRewardView();
      }
      // Hides the loading view again; loaddata already hid it once when the friend list loaded.
      onFinishLoad();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
