/*
 * Runs the Facebook invite screen, where a player can see the friend leaderboard, send invites,
 * claim invite rewards and read game information. In onCreate the activity logs the player into
 * Facebook through the proxy, then sends an asynchronous command that binds the Facebook id to the
 * game account. The layout is inflated and wired only when that command answers 1000 or 1006; any
 * other answer, an exception in the callback, or a failed or cancelled login closes the activity.
 * The four tab buttons switch among fragments that are created on first use and then kept, one per
 * class, with buttonMap tying each class to its button so the highlight and the visible fragment
 * change together. In landscape the layout also has up to four default-reward rows, whose claim
 * buttons send reward requests whose outcome depends on the activity code read from string
 * resources.
 */
package com.talnora.invite.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talnora.core.beans.InviteConfigBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.invite.entity.FacebookFriend;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.entity.Reward;
import com.talnora.invite.listener.FbInviteFeedCallback;
import com.talnora.invite.service.FriendService;
import com.talnora.invite.task.TaskExcuter;
import com.talnora.invite.task.cmd.ClaimDefaultRewardCmd;
import com.talnora.invite.task.cmd.FbBindCmd;
import com.talnora.invite.task.response.FbBindResponse;
import com.talnora.invite.utils.FBControls;
import com.talnora.invite.widget.fragment.FriendListFragment;
import com.talnora.invite.widget.fragment.FriendListHKFragment;
import com.talnora.invite.widget.fragment.InformFragment;
import com.talnora.invite.widget.fragment.InviteFragment;
import com.talnora.invite.widget.fragment.RewardFragment;
import com.talnora.invite.widget.view.ButtonView;
import com.talnora.invite.widget.view.progress.LoadingView;
import com.talnora.invite.widget.view.reward.RewardItemView;
import com.facebook.efun.EfunFacebookProxy;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

/**
 * @title: Facebook邀请详情、奖励领取
 * <p>Description:
 * 作用：facebook排行榜、积分（奖励）领取界面
 * 初始化leaderboard,invite,reward,information四个按钮及其界面
 * </p>
 */
public class InviteActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Log tag passed to EfunLogUtil; the "alex" and "seria" tags used elsewhere are separate
	 * literals.
	 */
	private String TAG = "InviteActivity";

	/** 游戏贴近图片 */
	private ImageView iv_icon = null;

	/** 点赞按钮,分享按钮 */
	private View btv_compliment = null;
	/**
	 * Looked up in initview but never given a listener, so tapping it does nothing here.
	 */
	private View btv_invitedcount = null;

	/** 已邀请好友个数 */
	private TextView tv_invitedcountText = null;

	/** 分享 */
	private View btv_share = null;

	/** 排行榜按钮,邀请按钮 */
	private ButtonView btv_leaderboard = null;
	private ButtonView btv_invite = null;

	/** 积分奖励按钮,游戏信息按钮 */
	private ButtonView btv_reward = null;
	private ButtonView btv_information = null;

	/** 关闭按钮 */
	private View btv_title_close = null;

	/** 游戏代码，uid */
	private String gamecode = "";
	/**
	 * Read from the launching intent in onCreate before login; the role fields and gamecode/appid
	 * are filled only in the login success callback, before initview runs, so every fragment built
	 * later receives them.
	 */
	private String uid = "";
	private String appid = "";

	/** 游戏角色id,昵称,区服id */
	private String roleId = "";
	private String roleName = "";
	private String servercode = "";

	/** registry leaderboard, invite, reward and information fragment **/
	private Map<Class, Fragment> fragmentMap = new HashMap<Class, Fragment>();
	/**
	 * Maps each tab's fragment class to its tab button. changeButtonPressed iterates it, so a
	 * class missing from this map can never be highlighted or shown through that method.
	 */
	private Map<Class, ButtonView> buttonMap = new HashMap<Class, ButtonView>();

	private boolean isShowInviteFragment = false;

	/** facebook好友管理,可以将fullFriends理解为facebook公共类 */
	public static FullFriends fullFriends;
	/**
	 * Facebook proxy created in onCreate; onActivityResult and onDestroy forward to it, so it must
	 * be set before either runs.
	 */
	private EfunFacebookProxy efp;
	FacebookFriend friend = new FacebookFriend();

	private Drawable appIcon;
	private ImageView imageView;
	/**
	 * Built in initImageLoader after appIcon is loaded, because the app icon is used as the
	 * loading, empty and failure placeholder.
	 */
	private DisplayImageOptions options;
	private ProgressBar progressBar;

	/**
	 * Remote invite configuration; may be null, in which case fbShare falls back to string
	 * resources for every share field.
	 */
	private InviteConfigBean bean;

	/**
	 * Assigned only by initRewardView, which runs only in landscape; in portrait all four stay
	 * null.
	 */
	private RewardItemView rewardView1;
	private RewardItemView rewardView2;
	private RewardItemView rewardView3;
	private RewardItemView rewardView4;

	/**
	 * Starts as 0x0 and is filled once with the tab strip's measured size by the pre-draw listener
	 * in initview; callers of getTagContainerParams before the first draw see zeros.
	 */
	private LinearLayout.LayoutParams params;
	private View tagContainer;
	private LinearLayout view;

	/* 全局的宽和高 */
	protected int mWidth;
	/**
	 * Captured once in onCreate from the default display; reward row heights are derived from this
	 * value.
	 */
	protected int mHeight;
	protected int mOrientation;

	/**
	 * Created in initview, so it exists only after a successful bind; the three-argument claim
	 * path shows and hides it around the request.
	 */
	LoadingView loadingView = null;

	/**
	 * Startup order matters: screen size is read first because reward rows use it, and the proxy
	 * is registered with FBControls before login so other code can reach it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/************************************用户手机屏幕适配***********************************************/
		getScreenSizeAndOrientation();

		FBControls.instance().setActivity(this);

		Intent it = getIntent();
		// May return null; fbShare checks for that before reading share fields.
		bean = EfunDynamicUrl.getInviteConfigBean(this);

		uid = it.getStringExtra("uid");
		// Replaces the static shared friend state for every new instance of this activity.
		fullFriends = new FullFriends(this, uid);

		efp = new EfunFacebookProxy(this);
		efp.initFbSdk(this);
		FBControls.instance().setEfunFacebookProxy(efp);
		// Everything after login, including the layout itself, happens asynchronously in this
		// callback; until then the activity has no content view.
		efp.fbLogin(this, new EfunFacebookProxy.EfunFbLoginCallBack() {
			@Override
			public void onSuccess(EfunFacebookProxy.User user) {
				// The Facebook user id becomes the fbid both in the local friend record and in the
				// bind command below.
				fbid = user.getUserId().toString();

				gamecode = EfunResConfiguration.getGameCode(InviteActivity.this);
				appid = EfunResConfiguration.getApplicationId(InviteActivity.this);

				roleId = it.getStringExtra("roleid");
				roleName = it.getStringExtra("rolename");
				servercode = it.getStringExtra("servercode");

				// A fresh record describing the current player; it is handed to fullFriends as
				// "me" so the bind command and later requests can read the role and account ids.
				FacebookFriend friend = new FacebookFriend();
				friend.setRoleid(roleId);
				friend.setFbid(fbid);
				friend.setServerid(servercode);
				friend.setEfunuid(uid);
				friend.setRolename(roleName);

				fullFriends.setMe(friend);

				// Runs when FbBindCmd finishes; any exception while building the screen is caught
				// below and closes the activity instead of leaving an empty window.
				EfunCommandCallBack mCallBack = new EfunCommandCallBack() {
					@Override
					public void cmdCallBack(EfunCommand command) {
						try {
							FbBindCmd mFbBindCmd = (FbBindCmd) command;
							FbBindResponse mFbBindResponse = mFbBindCmd.mFbBindResponse;

							Toast.makeText(InviteActivity.this, mFbBindResponse.getMessage(), Toast.LENGTH_SHORT)
									.show();
							// Both codes count as a successful bind; the server message is shown
							// as a toast before this check, whatever the code.
							if (mFbBindResponse.getCode().equals("1000") || mFbBindResponse.getCode().equals("1006")) {

								view = (LinearLayout) LayoutInflater.from(InviteActivity.this)
										.inflate(EfunResourceUtil.findLayoutIdByName(
												InviteActivity.this, "com_talnora_invite_activity_main_invite"), null);

								// The inflated layout is kept in the view field because
								// initRewardView looks up the reward rows through it.
								setContentView(view);
								PackageManager packageManager = null;
								ApplicationInfo applicationInfo = null;
								// The icon lookup is done before initImageLoader, since the image
								// options capture appIcon as their placeholder.
								try {
									packageManager = getApplicationContext().getPackageManager();
									applicationInfo = packageManager.getApplicationInfo(InviteActivity.this.getPackageName(), 0);
								} catch (PackageManager.NameNotFoundException e) {
									applicationInfo = null;
								}
								appIcon = packageManager.getApplicationIcon(applicationInfo);
								/************************************注册图片加载类***********************************************/
								initImageLoader();
								EfunLogUtil.logI(TAG, "on create");
								// Called only after gamecode, appid and role fields are set above,
								// so the fragments it creates get filled arguments.
								initview();

								TextView fbTtitle = (TextView) findViewById(EfunResourceUtil.findViewIdByName(
										InviteActivity.this, "com_talnora_invite_activity_main_title"));
								fbTtitle.setText(FBControls.instance().createString(
										InviteActivity.this, "com_talnora_invite_title"));

								TextView fbZan = (TextView) findViewById(EfunResourceUtil.findViewIdByName(
										InviteActivity.this, "com_talnora_invite_head_comment"));
								fbZan.setText(FBControls.instance().createString(InviteActivity.this, "com_talnora_invite_head_comment"));

								TextView fbShare = (TextView) findViewById(EfunResourceUtil.findViewIdByName(
										InviteActivity.this, "com_talnora_invite_activity_btn_share"));
								fbShare.setText(FBControls.instance().createString(InviteActivity.this, "com_talnora_invite_head_share"));

								imageView = (ImageView) findViewById(EfunResourceUtil.findViewIdByName(
										InviteActivity.this, "com_talnora_invite_activity_main_head_icon"));

								// An empty icon setting uses the application's own icon as the
								// image; any other value switches to the bundled drawable set as
								// the background instead.
								if (TextUtils.isEmpty(FBControls.instance().getEfunIconDrawable())) {
									if (appIcon != null)
										imageView.setImageDrawable(appIcon);
								}else{
									imageView.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(InviteActivity.this, "com_talnora_invite_activity_icon"));
								}
							}else{
								// Any bind code other than 1000 or 1006 closes the screen without
								// building it.
								finish();
							}
						}catch (Exception e){
							e.printStackTrace();
							finish();
						}
					}
				};
				// Runs FbBindCmd off the UI flow through TaskExcuter; mCallBack above is invoked
				// with the finished command.
				TaskExcuter mTaskExcuter = new TaskExcuter(InviteActivity.this, new FbBindCmd(InviteActivity.this, fullFriends, mCallBack, user.getUserId().toString()));
				mTaskExcuter.asyncExcute();
			}

			@Override
			public void onError(String message) {
				// Failed and cancelled logins are handled alike: the activity closes and a fixed
				// English toast asks the user to retry.
				finish();
				Toast.makeText(InviteActivity.this, "Facebook login failed. Try again!", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancel() {
				finish();
				Toast.makeText(InviteActivity.this, "Facebook login failed. Try again!", Toast.LENGTH_LONG).show();
			}
		});
	}

	/** facebook id */
	String fbid;

	/**
	 * Dispatches every tap in the screen by reference comparison with the stored views, checked in
	 * order, so the first match wins.
	 */
	@Override
	public void onClick(View view) {
		// Read on every tap because the leaderboard fragment class and the reward claim path both
		// depend on this resource string.
		String activitycode = EfunResourceUtil.findStringByName(this, "efun_invite_cmd_rank_activitycode");
		if (view == btv_title_close) {// 关闭界面
			Log.i("alex", "close");
			InviteActivity.this.finish();
			if (FbInviteFeedCallback.getInstance().getEfunFBCallBack() != null) {
				FbInviteFeedCallback.getInstance().getEfunFBCallBack().closeFbInvite();
			}
		} else if (view == btv_compliment) {// 赞一个
			Intent intent = new Intent(InviteActivity.this, EfunFansActivity.class);
			Bundle b = new Bundle();
			b.putString("isFlag", "Open");
			intent.putExtras(b);
			startActivity(intent);
		} else if (view == btv_share) {
			fbShare();
		} else if (view == btv_leaderboard) {
			// Must pick the same class initview registered in buttonMap for the leaderboard
			// button, otherwise no button would match in changeButtonPressed.
			if(activitycode.equals("FbRank")) {
				changeButtonPressed(FriendListFragment.class);
			}else{
				changeButtonPressed(FriendListHKFragment.class);
			}
		} else if (view == btv_invite) {
			Log.i("alex", "show invite");
           changeButtonPressed(InviteFragment.class);
		} else if (view == btv_reward) {
			Log.i("alex", "show reward");
           changeButtonPressed(RewardFragment.class);
		} else if (view == btv_information) {
			Log.i("alex", "show information");
        	changeButtonPressed(InformFragment.class);
		} else if(view == rewardView1.getItemClaim()) {
			// In SerialFbRank mode the two-argument overload is used, which on success shows a
			// gift code to copy rather than a toast.
			if(activitycode.equals("SerialFbRank")) {
				claimDefaultReward(fullFriends.getRewards().getDefaultRewardlist().get(0), rewardView1);
			}else{
				Log.i("alex", "rewardView1");
				// The button is disabled before the request is sent so repeated taps cannot send
				// duplicate claims; the claim method re-enables it on failure or when the invite
				// count is too low.
				invalideRewardView(rewardView1);
				claimDefaultReward(this, fullFriends.getRewards().getDefaultRewardlist().get(0), rewardView1);
			}

		} else if(view == rewardView2.getItemClaim()) {
			if(activitycode.equals("SerialFbRank")) {
				claimDefaultReward(fullFriends.getRewards().getDefaultRewardlist().get(1), rewardView2);
			}else{
				Log.i("alex", "rewardView2");
				invalideRewardView(rewardView2);
				claimDefaultReward(this, fullFriends.getRewards().getDefaultRewardlist().get(1), rewardView2);
			}

		} else if(view == rewardView3.getItemClaim()) {
			if(activitycode.equals("SerialFbRank")) {
				claimDefaultReward(fullFriends.getRewards().getDefaultRewardlist().get(2), rewardView3);
			}else {
				Log.i("alex", "rewardView3");
				invalideRewardView(rewardView3);
				claimDefaultReward(this, fullFriends.getRewards().getDefaultRewardlist().get(2), rewardView3);
			}

		} else if(fullFriends.getRewards().getDefaultRewardlist().size() == 4 && view == rewardView4.getItemClaim()) {
			if(activitycode.equals("SerialFbRank")) {
				claimDefaultReward(fullFriends.getRewards().getDefaultRewardlist().get(3), rewardView4);
			}else {
				Log.i("alex", "rewardView4");
				invalideRewardView(rewardView4);
				claimDefaultReward(this, fullFriends.getRewards().getDefaultRewardlist().get(3), rewardView4);
			}
		}
	}

	/**
	 * 获取屏幕大小以及横竖屏情况
	 */
	private void getScreenSizeAndOrientation(){
		// Uses the deprecated Display width and height getters, which report the usable window
		// size in pixels for the current rotation.
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

		mWidth = wm.getDefaultDisplay().getWidth();
		mHeight = wm.getDefaultDisplay().getHeight();
		mOrientation = getResources().getConfiguration().orientation;
	}

	/**
	 * <p>Description:
	 * 作用：用于加载facebook图片
	 * </p>
	 *
	 */
	@SuppressWarnings("deprecation")
	private void initImageLoader() {
		// Configures the global Universal Image Loader singleton: newest requests first (LIFO),
		// MD5-named disk files, a 100-file disk cache, and one cached size per image in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);

		// Images are shown with corners rounded by a 20 pixel radius and are cached in both memory
		// and disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(appIcon)
				.showImageForEmptyUri(appIcon)
				.showImageOnFail(appIcon)
				.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(20))
				.build();
	}

	@SuppressWarnings("unused")
	private void getIntentExtra(Bundle extras) {
	}

	/** 初始化要显示的界面，默认为邀请界面 */
	private void initFragment(Class _clazz) {
		EfunLogUtil.logI(TAG, "on initFragment");
		// A null class falls back to the invite tab, which is also the tab initview opens first.
		if (_clazz == null) {
			showFragment(InviteFragment.class);
		} else {
			showFragment(_clazz);
		}
	}

	/**
	 * 显示邀请详情界面的四个子界面
	 *
	 * @param clazzToShow
	 */
	private void showFragment(Class clazzToShow) {
		EfunLogUtil.logI(TAG, "[InviteActivity] showFragment");
		// Fragments are created lazily; startFragment commits its own transaction that adds the
		// new fragment hidden.
		if (this.fragmentMap.get(clazzToShow) == null) {
			EfunLogUtil.logI(TAG, "[InviteActivity] showFragment, fragmentMap.get(clazzToShow): null");
			startFragment(clazzToShow);
		}

		// A second transaction shows only the requested fragment and hides every other registered
		// one; if creation failed the class is absent from the map and all fragments end up
		// hidden.
		FragmentManager fmanager = getSupportFragmentManager();
		FragmentTransaction ftransaction = fmanager.beginTransaction();
		for (Map.Entry<Class, Fragment> entry : fragmentMap.entrySet()) {
			if (entry.getKey() != clazzToShow) {
				ftransaction.hide(entry.getValue());
			} else {
				ftransaction.show(entry.getValue());
			}
		}

		// commitAllowingStateLoss lets the switch go through even after state was saved, and
		// nothing is committed once the activity is finishing.
		if (this != null && !this.isFinishing()) {
			ftransaction.commitAllowingStateLoss();
		}
	}

	private boolean isInviteFragmentInit = false;

	@Override
	public void onResume() {
		super.onResume();
		EfunLogUtil.logI(TAG, "on resume");
	}

	/** 初始化奖励界面 */
	private void initRewardView() {
		// Rows are found through the inflated root view, so this must run after setContentView in
		// the bind callback.
		rewardView1 = (RewardItemView) view.findViewById(EfunResourceUtil.findViewIdByName(this, "com_talnora_invite_fragment_reward_hasinvite1_reward_view"));
		rewardView2 = (RewardItemView) view.findViewById(EfunResourceUtil.findViewIdByName(this, "com_talnora_invite_fragment_reward_hasinvite2_reward_view"));
		rewardView3 = (RewardItemView) view.findViewById(EfunResourceUtil.findViewIdByName(this, "com_talnora_invite_fragment_reward_hasinvite3_reward_view"));
		rewardView4 = (RewardItemView) view.findViewById(EfunResourceUtil.findViewIdByName(this, "com_talnora_invite_fragment_reward_hasinvite4_reward_view"));


		// All four rows start disabled with a placeholder label; loadDefaultRewardView later fills
		// them from server data.
		setInitDefaultRewardView(rewardView1);
		setInitDefaultRewardView(rewardView2);
		setInitDefaultRewardView(rewardView3);
		setInitDefaultRewardView(rewardView4);
	}

	/**
	 * Gives a reward row its height and a disabled claim button with the claim label and the focus
	 * (inactive) background.
	 */
	private void setInitDefaultRewardView(RewardItemView rewardItemView) {
		EfunLogUtil.logI(TAG, "initview[window width: " + mWidth + ",window height: " + mHeight + ", layout height: " + ((mHeight * 100) / 643) + "]");

		// Row height is mHeight*100/643 pixels; for example a height of 720 gives 72000/643, which
		// integer division truncates to 111.
		rewardItemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((mHeight * 100) / 643)));
		String claimBtnStr = FBControls.instance().createString(this,  "com_talnora_invite_reward_claim");
		int background = EfunResourceUtil.findDrawableIdByName(this, "com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_focus");
		String description = FBControls.instance().createString(this,  "com_talnora_invite_reward_reward");
		rewardItemView.getItemDescription().setText(description);
		rewardItemView.getItemClaim().getBtnView().setText(claimBtnStr);
		rewardItemView.getItemClaim().getBtnView().getTitle().setTextColor(Color.rgb(240, 255, 255));
		rewardItemView.getItemClaim().getBtnView().getTitle().setTextSize(12);
		rewardItemView.getItemClaim().getBtnView().setBackgroundResource(background);

		// The listener is attached first and clickable is turned off afterwards, so the button
		// stays inert until activeRewardView or setDefaultRewardView enables it.
		rewardItemView.getItemClaim().setOnClickListener(this);
		rewardItemView.getItemClaim().setClickable(false);
	}

	/**
	 * 初始化排行榜、邀请、积分、信息四个按钮以及所绑定的事件
	 */
	private void initview() {
		EfunLogUtil.logI(TAG, "initview");

		// Reward rows and tab-strip measuring exist only in the landscape layout path.
		if(mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			tagContainer = findViewById(EfunResourceUtil.findViewIdByName(InviteActivity.this, "com_talnora_invite_activity_main_taglist"));
			params = new LinearLayout.LayoutParams(0, 0);
			ViewTreeObserver vto = tagContainer.getViewTreeObserver();
			// The listener removes itself on its first call so the size is copied once; returning
			// true lets that frame draw.
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					// 移除监听，不然会走多次
					tagContainer.getViewTreeObserver().removeOnPreDrawListener(this);

					int height = tagContainer.getMeasuredHeight();
					int width = tagContainer.getMeasuredWidth();
					params.width = width;
					params.height = height;

					return true; // 如果你不希望view被渲染，返回false
				}
			});

			// Must run after setContentView, because the rows are looked up in the inflated
			// layout.
			initRewardView();
		}

		btv_title_close = findViewById(EfunResourceUtil.getResourcesIdByName(this, "id", "com_talnora_invite_activity_main_title_close"));
		btv_compliment = findViewById(EfunResourceUtil.getResourcesIdByName(this, "id", "com_talnora_invite_activity_head_btn_compliment"));
		btv_share = findViewById(EfunResourceUtil.getResourcesIdByName(this, "id", "com_talnora_invite_activity_head_btn_share"));
		btv_invitedcount = findViewById(EfunResourceUtil.getResourcesIdByName(this, "id", "com_talnora_invite_activity_head_btn_invited"));
		tv_invitedcountText = (TextView) findViewById(EfunResourceUtil.getResourcesIdByName(this, "id", "com_talnora_invite_activity_head_btn_invited_countText"));
		btv_leaderboard = (ButtonView) findViewById(EfunResourceUtil.getResourcesIdByName(this, "id", "com_talnora_invite_activity_main_taglist_leaderboard"));
		btv_invite = (ButtonView) findViewById(EfunResourceUtil.getResourcesIdByName(this, "id", "com_talnora_invite_activity_main_taglist_invite"));
		btv_reward = (ButtonView) findViewById(EfunResourceUtil.getResourcesIdByName(this, "id", "com_talnora_invite_activity_main_taglist_reward"));
		btv_information = (ButtonView) findViewById(EfunResourceUtil.getResourcesIdByName(this, "id", "com_talnora_invite_activity_main_taglist_info"));

		tv_invitedcountText.setText(FBControls.instance().createString(InviteActivity.this, "com_talnora_invite_head_invited"));
		loadingView = new LoadingView(this, findViewById(EfunResourceUtil.findViewIdByName(this, "layout_loading")));

		btv_leaderboard.setText(FBControls.instance().createString(this, "com_talnora_invite_taglist_leaderboard"));
		btv_invite.setText(FBControls.instance().createString(this, "com_talnora_invite_taglist_invite"));
		btv_reward.setText(FBControls.instance().createString(this, "com_talnora_invite_taglist_reward"));
		btv_information.setText(FBControls.instance().createString(this, "com_talnora_invite_taglist_info"));

		btv_leaderboard.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(this, "com_talnora_invite_activity_main_tag_button_background_selecter"));
		btv_invite.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(this, "com_talnora_invite_activity_main_tag_button_background_selecter"));
		btv_reward.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(this, "com_talnora_invite_activity_main_tag_button_background_selecter"));
		btv_information.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(this, "com_talnora_invite_activity_main_tag_button_background_selecter"));

		btv_compliment.setOnClickListener(this);
		btv_share.setOnClickListener(this);
		btv_leaderboard.setOnClickListener(this);
		btv_invite.setOnClickListener(this);
		btv_reward.setOnClickListener(this);
		btv_information.setOnClickListener(this);
		btv_title_close.setOnClickListener(this);

		// Chooses which leaderboard fragment the leaderboard button is tied to; onClick repeats
		// the same test, so the two must stay in step.
		String activitycode = EfunResourceUtil.findStringByName(this, "efun_invite_cmd_rank_activitycode");
		if(activitycode.equals("FbRank")) {
			buttonMap.put(FriendListFragment.class, btv_leaderboard);
		}else{
			buttonMap.put(FriendListHKFragment.class, btv_leaderboard);
		}
		buttonMap.put(InviteFragment.class, btv_invite);
		buttonMap.put(RewardFragment.class, btv_reward);
		buttonMap.put(InformFragment.class, btv_information);

		// Opens the invite tab by default, which creates the InviteFragment through showFragment.
		changeButtonPressed(InviteFragment.class);
		loadingView.hideLoading();
	}

	/**
	 * Highlights the button for the given fragment class, resets the other buttons to the normal
	 * background, and shows that fragment; a class not in buttonMap leaves every button normal and
	 * no fragment is switched.
	 */
	public void changeButtonPressed(Class clazzToShow) {
		for (Map.Entry<Class, ButtonView> entry : buttonMap.entrySet()) {
			if (entry.getKey() != clazzToShow) {
				entry.getValue().setBackgroundDrawable(getResources().getDrawable(EfunResourceUtil.findDrawableIdByName(this, "com_talnora_invite_activity_main_tag_button_background_normal")));
			} else {
				entry.getValue().setBackgroundDrawable(getResources().getDrawable(EfunResourceUtil.findDrawableIdByName(this, "com_talnora_invite_activity_main_tag_button_background_focus")));
				// showFragment is called from inside the loop, once, when the matching entry is
				// reached.
				showFragment(clazzToShow);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		EfunLogUtil.logI(TAG, "on Stop");
	}

	@Override
	public void onPause() {
		super.onPause();
		EfunLogUtil.logI(TAG, "on onPause");
	}

	/**
	 * Gift-code claim used in SerialFbRank mode: no loading indicator is shown, and a success
	 * result opens the copy dialog.
	 */
	private void claimDefaultReward (Reward _reward, RewardItemView _rewardItemView) {
		// The claim is sent only when the invite count reaches the reward's required count; for
		// example 3 invites against a count of 5 shows the condition text instead.
		if(fullFriends.getRewards().getInviteCount() >= _reward.getRewardCount()) {
			fullFriends.setDefaultReward(_reward);
			FriendService fservice = new FriendService();
			fservice.claimDefaultReward(this, fullFriends, new EfunCommandCallBack() {

				@Override
				public void cmdCallBack(EfunCommand cmd) {
					ClaimDefaultRewardCmd mCmd = (ClaimDefaultRewardCmd) cmd;
					// Only code 1000 shows the serial code and clears the pending reward; other
					// codes leave the pending reward set and show nothing.
					if ("1000".equals(mCmd.giftResponse.getCode())) {
						String serialCode = mCmd.giftResponse.getSerialCode();
						showCopy(serialCode);
						fullFriends.setDefaultReward(null);
					}
				}
			});
		}else {
			// Re-enables the row so the user can try again after inviting more friends.
			Toast.makeText(InviteActivity.this, _reward.getRewardCondition(), Toast.LENGTH_LONG).show();
			activeRewardView(_rewardItemView);
		}
	}

	/**
	 * <p>Description:
	 * 作用：分享给好友
	 * </p>
	 *
	 */
	private void fbShare() {

		// Registers toast handlers on the shared feed callback singleton, replacing any listener
		// set earlier.
		FbInviteFeedCallback.getInstance().setListener(
				new FbInviteFeedCallback.FbInviteFeedListener() {
					@Override
					public void onSuccess(Context context) {
						Toast.makeText(
								context,
								FBControls.instance().createString(context, "efun_invite_share_success"),
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onFail(Context context) {
						Toast.makeText(
								context,
								FBControls.instance().createString(context, "efun_invite_share_failed"),
								Toast.LENGTH_LONG).show();
					}

				});

		String ShareContent = null;
		String shareUrl = null;
		String fbiconUrl = null;
		// Share text, link and image come from the remote config when present.
		if (bean != null) {
			ShareContent = bean.getFbShareContent();
			shareUrl = bean.getFbShareUrl();
			fbiconUrl = bean.getFbIconUrl();
		}

		// Each empty field falls back separately to its own string resource, so remote and local
		// values can be mixed.
		if (TextUtils.isEmpty(fbiconUrl)) {
			fbiconUrl = EfunResourceUtil.findStringByName(this, "efun_invite_share_image");
		}
		if (TextUtils.isEmpty(shareUrl)) {
			shareUrl = EfunResourceUtil.findStringByName(this, "efun_invite_share_url");
		}
		if (TextUtils.isEmpty(ShareContent)) {
			ShareContent = EfunResourceUtil.findStringByName(this, "efun_invite_share_description");
		}

		// The app label is used as the share name, with a string resource as fallback when it is
		// empty.
		PackageManager pm = this.getPackageManager();
		String appName = getApplicationInfo().loadLabel(pm).toString();
		if (TextUtils.isEmpty(appName)) {
			appName = EfunResourceUtil.findStringByName(this, "efun_invite_share_name");
		}

		// The proxy performs the share; its result arrives through this callback, not as a return
		// value.
		efp.fbShare(this, new EfunFacebookProxy.EfunFbShareCallBack() {
			@Override
			public void onSuccess() {
				Toast.makeText(
						InviteActivity.this,
						FBControls.instance().createString(InviteActivity.this, "efun_invite_share_success"),
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(String message) {
				Toast.makeText(
						InviteActivity.this,
						FBControls.instance().createString(InviteActivity.this, "efun_invite_share_failed"),
						Toast.LENGTH_LONG).show();
			}

			// A cancelled share shows the same failure message as an error.
			@Override
			public void onCancel() {
				Toast.makeText(
						InviteActivity.this,
						FBControls.instance().createString(InviteActivity.this, "efun_invite_share_failed"),
						Toast.LENGTH_LONG).show();
			}
		}, appName, ShareContent, shareUrl, fbiconUrl);
	}

	/**
	 * Disables a reward row's claim button and gives it the focus (inactive) background.
	 */
	private void invalideRewardView(RewardItemView _rewardItemView) {
		_rewardItemView.getItemClaim().setClickable(false);
		int background = EfunResourceUtil.findDrawableIdByName(InviteActivity.this, "com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_focus");
		_rewardItemView.getItemClaim().getBtnView().setBackgroundResource(background);

	}

	/**
	 * Enables a reward row's claim button and gives it the selector background.
	 */
	private void activeRewardView(RewardItemView _rewardItemView) {
		_rewardItemView.getItemClaim().setClickable(true);
		int background = EfunResourceUtil.findDrawableIdByName(InviteActivity.this, "com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_selecter");
		_rewardItemView.getItemClaim().getBtnView().setBackgroundResource(background);
	}


	/**
	 * <p>Description: 启用所给的fragment </p>
	 *
	 * @param classes @ Invite fragment , leaderborad fragment and reward fragment
	 */
	private void startFragment(Class... classes) {
		// Creates and registers each given fragment class that is not yet in fragmentMap, all in
		// one transaction; already registered classes are skipped.
		Fragment[] fragments = new Fragment[classes.length];

		try {
			FragmentManager fmanager = getSupportFragmentManager();
			FragmentTransaction ftransaction = fmanager.beginTransaction();
			for (int i = 0; i < classes.length; i++) {
				if (fragmentMap.get(classes[i]) == null) {
					// Reflection needs a public no-argument constructor; failures are caught
					// below, and the exception skips the commit, so fragments added before it in
					// this call are not committed.
					fragments[i] = (Fragment) classes[i].newInstance();
					EfunLogUtil.logI(TAG, "[InviteActivity] startFragment fragment[" + i + "]: " + fragments[i]);

					// Each fragment gets the account and role ids as arguments, so these fields
					// must be set before the first tab is shown.
					Bundle bundle = new Bundle();
					bundle.putString("uid", uid);
					bundle.putString("appid", appid);
					bundle.putString("gamecode", gamecode);
					bundle.putString("roleId", roleId);
					bundle.putString("roleName", roleName);
					bundle.putString("servercode", servercode);
					fragments[i].setArguments(bundle);
					fragmentMap.put(classes[i], fragments[i]);
					// Fragments are added to the shared container and hidden at once; showFragment
					// decides which one becomes visible.
					ftransaction.add(EfunResourceUtil.getResourcesIdByName(this, "id", "com_talnora_invite_activity_main_fragment_container"), fragments[i]);
					ftransaction.hide(fragments[i]);
				}
			}
			if (this != null && !this.isFinishing()) {
				ftransaction.commitAllowingStateLoss();
			}

		} catch (InstantiationException e) {
			// Instantiation errors are only printed; the class stays unregistered, so the next
			// showFragment call tries to create it again.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/** 已邀请好友个数的TextView */
	public TextView getInviteCountTextView() {
		// Exposed so code holding this activity can write into the invited-count text.
		return tv_invitedcountText;
	}

	/**
	 * Returns the tab-strip size captured on the first pre-draw in landscape, or the 0x0 starting
	 * value before then or in portrait.
	 */
	public final LinearLayout.LayoutParams getTagContainerParams() {
		return this.params;
	}

	/** 加载默认奖励界面,用于有奖励数据时设置领取状态 **/
	public void loadDefaultRewardView() {
		// Expects at least three default rewards and the landscape reward rows; it fills rows one
		// to three unconditionally.
		EfunLogUtil.logI(TAG, "loadDefaultRewardView");

		setDefaultRewardView(rewardView1, fullFriends.getRewards().getDefaultRewardlist().get(0));
		setDefaultRewardView(rewardView2, fullFriends.getRewards().getDefaultRewardlist().get(1));
		setDefaultRewardView(rewardView3, fullFriends.getRewards().getDefaultRewardlist().get(2));
		fullFriends.getRewards().getDefaultRewardlist().size();
		// The fourth row is shown and rebuilt only for exactly four rewards; rebuilding first
		// resets it to the disabled state before its data is applied.
		if(fullFriends.getRewards().getDefaultRewardlist().size() == 4) {
			rewardView4.setVisibility(View.VISIBLE);
			setInitDefaultRewardView(rewardView4);
			setDefaultRewardView(rewardView4, fullFriends.getRewards().getDefaultRewardlist().get(3));
		}
	}

	/**
	 * Fills one reward row from server data: the reward name as description, the claim label and
	 * background, and a tap on the image that toasts the reward content.
	 */
	private void setDefaultRewardView (RewardItemView rewardItemView,final Reward reward) {
		String activtiyCode = EfunResourceUtil.findStringByName(this, "efun_invite_cmd_rank_activitycode");

		String claimBtnStr;
		// The focus background is the default; only claimable rows switch to the selector.
		int background = EfunResourceUtil.findDrawableIdByName(InviteActivity.this, "com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_focus");

		// In SerialFbRank mode every row is claimable regardless of receive state, since each
		// claim returns a gift code.
		if(activtiyCode.equals("SerialFbRank")) {// 顯示序列號
			claimBtnStr = FBControls.instance().createString(this, "com_talnora_invite_reward_claim");
			background = EfunResourceUtil.findDrawableIdByName(InviteActivity.this, "com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_selecter");
			rewardItemView.getItemClaim().setClickable(true);

			rewardItemView.getItemImage().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Toast.makeText(InviteActivity.this, reward.getRewardContent(), Toast.LENGTH_SHORT).show();
				}
			});
		}else{
			// A reward already received keeps the claimed label and the inactive background and is
			// not made clickable here.
			if(reward.isReceiveState()) {
				claimBtnStr = FBControls.instance().createString(this, "com_talnora_invite_reward_claimed");
			}else {
				claimBtnStr = FBControls.instance().createString(this, "com_talnora_invite_reward_claim");
				background = EfunResourceUtil.findDrawableIdByName(InviteActivity.this, "com_talnora_invite_activity_main_fragment_leaderboard_list_sendgift_selecter");
				rewardItemView.getItemClaim().setClickable(true);
			}
			rewardItemView.getItemImage().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Toast.makeText(InviteActivity.this, reward.getRewardContent(), Toast.LENGTH_SHORT).show();
				}
			});
		}

		rewardItemView.getItemDescription().setText(reward.getRewardName());
		rewardItemView.getItemClaim().getBtnView().setText(claimBtnStr);

		rewardItemView.getItemClaim().getBtnView().setBackgroundResource(background);
	}

	/**
	 * Claim path used outside SerialFbRank mode: shows the loading view, sends the request, and
	 * always toasts the server message when it returns.
	 */
	private void claimDefaultReward(Context context, Reward reward, final RewardItemView _rewardItemView) {
		if(fullFriends.getRewards().getInviteCount() >= reward.getRewardCount()) {
			fullFriends.setDefaultReward(reward);
			FriendService fservice = new FriendService();
			// The loading view covers the screen only while a request is in flight; it is hidden
			// first thing in the callback.
			loadingView.showLoading();
			fservice.claimDefaultReward(context, fullFriends, new EfunCommandCallBack() {

				@Override
				public void cmdCallBack(EfunCommand cmd) {
					ClaimDefaultRewardCmd mCmd = (ClaimDefaultRewardCmd) cmd;
					loadingView.hideLoading();

					// Success clears the pending reward and leaves the button disabled, as onClick
					// set it before calling.
					if ("1000".equals(mCmd.giftResponse.getCode())) {
						fullFriends.setDefaultReward(null);
					}else{
						// Any other code re-enables the button so the claim can be retried.
						activeRewardView(_rewardItemView);
					}

					Toast.makeText(InviteActivity.this, mCmd.giftResponse.getMessage(), Toast.LENGTH_LONG).show();
				}
			});
		}else{
			Toast.makeText(InviteActivity.this, reward.getRewardCondition(), Toast.LENGTH_LONG).show();
			activeRewardView(_rewardItemView);
		}
	}

	/**
	 * Shows a non-cancelable dialog with the gift code; the title and button texts are fixed
	 * literals, not resources.
	 */
	public void showCopy(final String seria) {
		Log.i("seria", ">>>>>>>>>");
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setCancelable(false);
		ab.setTitle("禮品碼");
		ab.setMessage("是否複製禮品碼:" + seria);
		ab.setPositiveButton("確定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 得到剪貼簿管理器
				ClipboardManager copy = (ClipboardManager) InviteActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
				// Uses the older text ClipboardManager, which stores plain text only.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the proxy, which the Facebook login and share flows rely on
		// to report back.
		this.efp.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the proxy release its Facebook resources when the screen is destroyed.
		this.efp.onDestroy(this);
	}

	/**
	 * The setters below only change stored values; rows already laid out keep their size, and only
	 * later calls such as setInitDefaultRewardView use the new height.
	 */
	public int getmWidth() {
		return mWidth;
	}

	public final void setmWidth(int mWidth) {
		this.mWidth = mWidth;
	}

	public final int getmHeight() {
		return mHeight;
	}

	public final void setmHeight(int mHeight) {
		this.mHeight = mHeight;
	}

	public final int getmOrientation() {
		return mOrientation;
	}

	public final void setmOrientation(int mOrientation) {
		this.mOrientation = mOrientation;
	}
}
