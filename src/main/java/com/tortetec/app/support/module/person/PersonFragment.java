/*
 * Shows the signed-in member's profile figures and wires the personal-center entries that open web
 * pages or other fragments through the hosting FragmentContainerManager. It also runs an overlay
 * panel of promoted-game notices. create binds the views, fills in member data and sets the click
 * handlers. It then reads a saved timestamp to decide whether the panel opens on its own, and
 * sends request type 91 when the member has a uid. onSuccess branches on request types 91, 92 and
 * 93, which the three request builders set. The panel handlers, onSuccess and arrangeNoticeData
 * all share noticesList and currentNotices.
 */
package com.tortetec.app.support.module.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.tortetec.app.entrance.PlatformManager;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.constant.Config;
import com.tortetec.app.support.constant.PlatformConfig;
import com.tortetec.app.support.fragment.BaseFragment;
import com.tortetec.app.support.module.person.gift.GiftCenterContainerFragment;
import com.tortetec.app.support.module.person.info.CollectionFragment;
import com.tortetec.app.support.module.web.SimpleWebFragment;
import com.tortetec.app.support.module.web.WebWidthJsFragment;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.utils.ProcessDatasUtils;
import com.tortetec.app.support.widget.NoticesContainer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import librarys.cardview.CardView;
import librarys.entity.ConfigInfoBean;
import librarys.entity.member.Member;
import librarys.entity.notices.ActExtensionBean;
import librarys.entity.notices.ActExtensionDownloadBean;
import librarys.entity.notices.ActExtensionGiftGetBean;
import librarys.http.request.ActivityExtensionDownloadRequest;
import librarys.http.request.ActivityExtensionGiftRequest;
import librarys.http.request.NoticesTasksRequest;
import librarys.http.response.ActivityExtensionDownloadResponse;
import librarys.http.response.ActivityExtensionGiftResponse;
import librarys.http.response.BaseResponse;
import librarys.http.response.NoticesTasksResponse;
import librarys.http.web.KnockEggAddress;
import librarys.security.DESCoder;
import librarys.utils.AppUtils;
import librarys.utils.SaveInstance;
import librarys.utils.TimeFormat;
import librarys.utils.ToastUtils;
import librarys.utils.TrackingUtils;

/**
 * 个人中心
 */
public class PersonFragment extends BaseFragment {

	private TextView vid, level, experience, nextExpStore, medal, levelInfo, medalInfo, verSion, collectDataDes;
	private LinearLayout giftCenter, collectData, knockEgg, noticesSys;
	/**
	 * Overlay panel for the notices; it is shown by tapping noticesSys, or automatically after a
	 * type 91 response when noticeOpenFlag is set.
	 */
	private NoticesContainer noticesContain;
	private CardView personSign, mNoticeCardView;

	/**
	 * Index into noticesList of the notice the panel shows; reset to 0 on each type 91 response
	 * and cycled by the "change" button.
	 */
	private int currentNotices;
	/**
	 * Assigned from the type 91 response and then filtered and reordered in place by
	 * arrangeNoticeData.
	 */
	private ArrayList<ActExtensionBean> noticesList;
	/**
	 * True when the saved "hide for today" timestamp falls on a different calendar day than now,
	 * or is cleared to 0; it decides whether the panel opens by itself once notices arrive.
	 */
	private boolean noticeOpenFlag = false;
	/**
	 * Working copy that arrangeNoticeData fills before removing entries, so it can test entries in
	 * their received order while noticesList shrinks.
	 */
	private ArrayList<ActExtensionBean> mNoticesLists = new ArrayList<>();
	/**
	 * Sign-in entry config from ProcessDatasUtils; the sign click handler reads it at click time,
	 * so the assignment after the handler is set still takes effect.
	 */
	private ConfigInfoBean mConfigSign;
	private String noticeFlag;

	@Override
	protected int LayoutId() {
		// The layout, and every view, string and id below, is resolved by resource name at runtime
		// rather than through generated R constants.
		return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_person");
	}

	@Override
	public void onResume() {
		super.onResume();
		// medal is only bound in create, so the check skips the refresh when that has not happened
		// yet; otherwise the gold value is re-read from the current member.
		if (medal != null) {
			medal.setText(new StringBuilder(String.valueOf(EfunResourceUtil.findStringByName(getActivity(), "epd_medal"))).append(getMember().getGoldValue()).toString());
		}
	}

	@Override
	protected void create(View view, Bundle arguments) {
		vid = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "vid"));
		level = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "level"));
		experience = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "exp"));
		nextExpStore = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "next_exp_tips"));
		medal = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "medal"));
		levelInfo = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "level_info"));
		medalInfo = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "medal_info"));
		verSion = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "persion_version_des"));
		collectDataDes = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "collect_data_des"));

		giftCenter = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "gift_center"));
		collectData = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "collect_data"));
		knockEgg = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "knock_egg"));
		noticesSys = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "notice_layout"));
		mNoticeCardView = (CardView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "notice_cardview"));
		noticesContain = (NoticesContainer) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "person_notice"));
		personSign = (CardView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "person_sign"));

		// Each label is a localized prefix string with the member's value appended.
		vid.setText(new StringBuilder(String.valueOf(EfunResourceUtil.findStringByName(getActivity(), "epd_member_id"))).append(getMember().getUid()).toString());
		level.setText(new StringBuilder(String.valueOf(EfunResourceUtil.findStringByName(getActivity(), "epd_level"))).append(getMember().getMemberLevel()).toString());
		experience.setText(new StringBuilder(String.valueOf(EfunResourceUtil.findStringByName(getActivity(), "epd_person_exp"))).append(getMember().getExperienceValue()).toString());
		// Shows the experience still needed to level up; for example, levelupExp 500 and
		// currentExp 320 give "(" + tips_1 + 180 + tips_2 + ")".
		nextExpStore.setText("(" + EfunResourceUtil.findStringByName(getActivity(), "epd_person_exp_tips_1") +
				(getMember().getLevelupExp() - getMember().getCurrentExp()) + EfunResourceUtil.findStringByName(getActivity(), "epd_person_exp_tips_2") + ")");
		medal.setText(new StringBuilder(String.valueOf(EfunResourceUtil.findStringByName(getActivity(), "epd_medal"))).append(getMember().getGoldValue()).toString());
		verSion.setText(new StringBuilder("V ").append(PlatformConfig.Version.PACKAGE_VERSION).toString());
		// The member's gift status picks which of two description strings the collect-data entry
		// shows; the int id form of setText is used here.
		if (CommonUtil.checkMemberGiftStatue(getActivity())) {
			collectDataDes.setText(EfunResourceUtil.findStringIdByName(getActivity(), "epd_persion_collect_data_des"));
		} else {
			collectDataDes.setText(EfunResourceUtil.findStringIdByName(getActivity(), "epd_persion_collect_data_des_sec"));
		}

		// 事件
		levelInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TrackingUtils.track("个人中心", "等级说明", getMember().getGameCode());

				SimpleWebFragment mSimpleWebFragment = new SimpleWebFragment();
				Bundle bundle = new Bundle();
				bundle.putString("KEY_STRING_TITLE", EfunResourceUtil.findStringByName(getActivity(), "epd_title_web_level"));
				// The page path comes from a string resource decoded by createUrl(int), which adds
				// size, language and version parameters.
				bundle.putString("KEY_STRING_URL", createUrl(EfunResourceUtil.findStringIdByName(getActivity(), "epd_method_member_level")));
				bundle.putString("KEY_FROM", "PERSION");
				mSimpleWebFragment.setArguments(bundle);
				((FragmentContainerManager) getActivity()).addFragment(mSimpleWebFragment, "web_common");
			}
		});
		medalInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TrackingUtils.track("个人中心", "会员说明", getMember().getGameCode());

				SimpleWebFragment mSimpleWebFragment = new SimpleWebFragment();
				Bundle bundle = new Bundle();
				bundle.putString("KEY_STRING_TITLE", EfunResourceUtil.findStringByName(getActivity(), "epd_title_web_medal_info"));
				bundle.putString("KEY_STRING_URL", createUrl(EfunResourceUtil.findStringIdByName(getActivity(), "epd_method_member_point")));
				bundle.putString("KEY_FROM", "PERSION");
				mSimpleWebFragment.setArguments(bundle);
				((FragmentContainerManager) getActivity()).addFragment(mSimpleWebFragment, "web_common");
			}
		});
		// 礼包
		giftCenter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TrackingUtils.track("个人中心", "礼包中心", getMember().getGameCode());
				GiftCenterContainerFragment mCenterFragment = new GiftCenterContainerFragment();
				((FragmentContainerManager) getActivity()).addFragment(mCenterFragment, "gift");
			}
		});
		// 收集资料
		collectData.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TrackingUtils.track("个人中心", "个人信息", getMember().getGameCode());
				CollectionFragment mCollectionContainerFragment = new CollectionFragment();
				((FragmentContainerManager) getActivity()).addFragment(mCollectionContainerFragment, "PERSION_COLLECTION");
			}
		});

		// 砸蛋
		knockEgg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TrackingUtils.track("个人中心", "扭蛋", getMember().getGameCode());

				SimpleWebFragment mSimpleWebFragment = new SimpleWebFragment();
				Bundle bundle = new Bundle();
				bundle.putString("KEY_STRING_TITLE", EfunResourceUtil.findStringByName(getActivity(), "epd_title_web_knock_egg"));
				// The egg page uses the no-argument createUrl, which adds account, uid, sign and
				// timestamp to the address.
				bundle.putString("KEY_STRING_URL", createUrl());
				bundle.putString("KEY_FROM", "PERSION");
				mSimpleWebFragment.setArguments(bundle);
				((FragmentContainerManager) getActivity()).addFragment(mSimpleWebFragment, "web_common");
			}
		});
		// 系统通知
		noticesSys.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only makes the panel visible; its content is filled from the type 91 response in
				// onSuccess.
				noticesContain.setVisibility(View.VISIBLE);
			}
		});

		// 个人签到
		personSign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TrackingUtils.track("个人中心", "签到", getMember().getGameCode());

				WebWidthJsFragment mWebWidthJsFragment = new WebWidthJsFragment();
				Bundle bundle = new Bundle();
				bundle.putString("KEY_STRING_TITLE", EfunResourceUtil.findStringByName(getActivity(), "epd_person_sign"));
				// Without a sign-in config the click is tracked but nothing opens.
				if (null != mConfigSign) {
					bundle.putString("KEY_STRING_URL", mConfigSign.getUrl());
					bundle.putString("KEY_FROM", "PERSION");
					mWebWidthJsFragment.setArguments(bundle);
					((FragmentContainerManager) getActivity()).addFragment(mWebWidthJsFragment, "web_common");
				}
			}
		});

		// 获取保存的时间
		long oldtime = EfunDatabase.getSimpleLong(getActivity(), "platform.db", "DATA_NOTICE_FLAG_SAVE_TIME");
		// Timestamps are compared as yyyy-MM-dd strings in the default time zone, so any save
		// earlier on the same calendar day keeps the panel closed. A stored 0 formats to a date
		// around 1970, which never matches today, so the panel opens by itself.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		String old_time = sf.format(Long.valueOf(oldtime));
		String current_time = sf.format(Long.valueOf(System.currentTimeMillis()));
		if (!old_time.equals(current_time)) {
			noticeOpenFlag = true;
			// The checkbox mirrors the flag: checked means "do not show again today".
			noticesContain.getChangeIcon().setChecked(false);
		} else {
			noticeOpenFlag = false;
			noticesContain.getChangeIcon().setChecked(true);
		}
		mConfigSign = ProcessDatasUtils.getPersonSignBean();
		// With no config, the card keeps whatever visibility the layout gives it.
		if (null != mConfigSign) {
			if (mConfigSign.isOpen()) {
				personSign.setVisibility(View.VISIBLE);
			} else {
				personSign.setVisibility(View.GONE);
			}
		}
		// 初始化Notices
		initNotices();
		// 联网获取系统通知任务类数据
		if (null != getMember().getUid()) {
			requestData(createNotictesTasksRequest());
		}
	}

	/**
	 * 初始化Notices 布局
	 */
	private void initNotices() {
		// 关闭notices
		noticesContain.getBackIV().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				noticesContain.setVisibility(View.GONE);
			}
		});

		// 领取奖励
		noticesContain.getGiftIcon().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current notice's state decides the action: "0" shows an error toast, "1"
				// sends the gift request (type 93) for that notice's game code, and "2" shows the
				// already-received message. Any other value does nothing.
				if (noticesList.get(currentNotices).getCurrentState().equals("0")) {
					ToastUtils.toast(getActivity(), EfunResourceUtil.findStringIdByName(getActivity(), "epd_notice_toast_error_gift"));
				} else if (noticesList.get(currentNotices).getCurrentState().equals("1")) {
					requestData(createNotictesGetGiftRequest(noticesList.get(currentNotices).getGameBean().getGameCode()));
				} else if (noticesList.get(currentNotices).getCurrentState().equals("2")) {
					ToastUtils.toast(getActivity(), EfunResourceUtil.findStringIdByName(getActivity(), "epd_notice_get_gift_success"));
				}
			}

		});
		// 进入下载界面
		noticesContain.getGameIcon().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != getMember().getUid()) {
					// The icon, name, content and "have a look" views all send the same type 92
					// request for the shown game; onSuccess then builds the download link.
					requestData(createNotictesDownLoadStaticsRequest(noticesList.get(currentNotices).getGameBean().getGameCode()));
				}
			}

		});
		noticesContain.getGameName().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != getMember().getUid()) {
					requestData(createNotictesDownLoadStaticsRequest(noticesList.get(currentNotices).getGameBean().getGameCode()));
				}
			}

		});
		noticesContain.getGameContent().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != getMember().getUid()) {
					requestData(createNotictesDownLoadStaticsRequest(noticesList.get(currentNotices).getGameBean().getGameCode()));
				}
			}

		});

		// 换一个
		noticesContain.getChangeTV().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cycles through the list and wraps at the end; with 3 notices the index goes 0,
				// 1, 2, 0.
				if (noticesList.size() > 0) {
					if (currentNotices >= noticesList.size() - 1) {
						currentNotices = 0;
					} else {
						currentNotices++;
					}
					initNoticesContent(currentNotices);
				}
			}
		});

		// 前往游戏界面
		noticesContain.getHaveALookTV().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != getMember().getUid()) {
					requestData(createNotictesDownLoadStaticsRequest(noticesList.get(currentNotices).getGameBean().getGameCode()));
				}
			}

		});

		// 设置当天不再自动显示系统通知
		noticesContain.getChangeIcon().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checked stores the current time, so a create later the same day finds a matching
				// date and keeps the panel closed. Unchecked stores 0, which never matches today,
				// so the panel opens by itself again.
				if (noticesContain.getChangeIcon().isChecked()) {
					ToastUtils.toast(getActivity(), EfunResourceUtil.findStringIdByName(getActivity(), "epd_notice_close_tips"));
					EfunDatabase.saveSimpleInfo(getActivity(), "platform.db", "DATA_NOTICE_FLAG_SAVE_TIME", System.currentTimeMillis());
					noticeOpenFlag = false;
				} else {
					EfunDatabase.saveSimpleInfo(getActivity(), "platform.db", "DATA_NOTICE_FLAG_SAVE_TIME", 0l);
					noticeOpenFlag = true;
				}
			}
		});
		noticesContain.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch on the panel, so taps do not reach the views
				// beneath the overlay.
				return true;
			}
		});
	}

	/**
	 * 更新notice的内容
	 * @param currentIndex
	 */
	private void initNoticesContent(int currentIndex) {
		// 游戏名字
		noticesContain.getGameName().setText(noticesList.get(currentIndex).getGameBean().getGameName());
		// 游戏图标
		ImageLoader.getInstance().displayImage(noticesList.get(currentIndex).getGameBean().getSmallpic(), noticesContain.getGameIcon());
		// 游戏的内容
		noticesContain.getGameContent().setText(noticesList.get(currentIndex).getContext());
		// 领取时间
		noticesContain.setRewardTime(TimeFormat.string2Date(noticesList.get(currentIndex).getEndTime(), "yyyy-MM-dd HH:mm:ss",
				"yyyy-MM-dd"));
	}

	/**
	 * 砸蛋地址
	 * @return String
	 */
	private String createUrl() {
		// The base web URL is looked up in SaveInstance under a key that is stored encoded in
		// resources and decoded with DESCoder.
		String url = SaveInstance.get().getPlatUrlByKey(getActivity(), DESCoder.deCode(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_key_web")));
		String method = DESCoder.deCode(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_method_knock_egg"));
		KnockEggAddress address = new KnockEggAddress(getMember().getAccountName(), getMember().getUid(), "app", getParam("KEY_STRING_LANGUAGE"),
				getMember().getSign(), getMember().getTimestamp(), PlatformConfig.Version.PACKAGE_VERSION);
		// When the platform id for the "area" parameter equals Config.PlatformArea.PLATFORM_ID,
		// the host becomes url + "id/" + method + "?"; otherwise it is url + method + "?".
		if (CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")).equals(Config.PlatformArea.PLATFORM_ID)) {
			address.setHost(new StringBuilder(String.valueOf(url)).append("id/").append(method).append("?").toString());
		} else {
			address.setHost(new StringBuilder(String.valueOf(url)).append(method).append("?").toString());
		}
		// buildAddress turns the fields given to the KnockEggAddress constructor into the query
		// appended to that host.
		return address.buildAddress(KnockEggAddress.class);
	}

	/**
	 * 获取URL
	 * @param resId
	 * @return String
	 */
	private String createUrl(int resId) {
		// Same base-URL lookup as the no-argument createUrl; here the path comes from the given
		// encoded string resource.
		String url = SaveInstance.get().getPlatUrlByKey(getActivity(), DESCoder.deCode(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_key_web")));
		String method = DESCoder.deCode(getActivity(), resId);
		// Phones get "small" and other screens get "large", so the result has the form url +
		// method + "?size=small&language=…&packageVersion=…".
		String size = (EfunScreenUtil.getInStance(getActivity()).isPhone(getActivity()) ? "small" : "large");
		String language = getParam("KEY_STRING_LANGUAGE");
		EfunLogUtil.logE(url + method + "?size=" + size + "&language=" + language + "&packageVersion=" + PlatformConfig.Version.PACKAGE_VERSION);
		return new StringBuilder(String.valueOf(url)).append(method).append("?size=").append(size).append("&language=").append(language).append("&packageVersion=").append(PlatformConfig.Version.PACKAGE_VERSION).toString();
	}

	@Override
	public void onSuccess(int requestType, BaseResponse<?> baseResponse) {
		super.onSuccess(requestType, baseResponse);
		// requestType is the value set by the matching create…Request method: 91 for the notice
		// list, 92 for download statistics and 93 for claiming a gift.
		if (requestType == 91) {
			NoticesTasksResponse response = (NoticesTasksResponse) baseResponse;
			// Only response code "1000" is acted on; any other code leaves the card and panel
			// unchanged without a message.
			if (response.getData().getCode().equals("1000")) {
				noticesList = response.getData().getActExtensionBeans();
				if (noticesList != null) {
					// 调整位置
					arrangeNoticeData(noticesList);
					if (noticesList.size() > 0) {
						currentNotices = 0;
						// The notice card is shown only when some notice survives the filter; the
						// panel opens by itself only if noticeOpenFlag was set in create.
						mNoticeCardView.setVisibility(View.VISIBLE);
						initNoticesContent(currentNotices);
						if (noticeOpenFlag) {
							noticesContain.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		} else if (requestType == 92) {
			ActivityExtensionDownloadResponse response = (ActivityExtensionDownloadResponse) baseResponse;
			ActExtensionDownloadBean bean = response.getData();
			if (bean.getCode().equals("1000")) {
				// With empty params from the server, no download link is built.
				if (!TextUtils.isEmpty(bean.getParams())) {
					String url = noticesList.get(currentNotices).getGameBean().getAndroidDownload();
					// A link that already contains "referrer" gets the params appended directly;
					// any other link first gets a fixed referrer prefix and then the params. A
					// null link is skipped.
					if (null != url && url.contains("referrer")) {
						url += bean.getParams();
					} else if (null != url) {
						url += ("&referrer=utm_source%3D%2520%26utm_medium%3D%2520" + bean.getParams());
					}

					if (null != url) {
						// The last argument is the message id used by AppUtils.download for its
						// fallback case.
						AppUtils.download(getActivity(), url, EfunResourceUtil.findStringIdByName(getActivity(), "epd_uninstalled_google_play"));
					}
				}

			}
		} else if (requestType == 93) {
			ActivityExtensionGiftResponse response = (ActivityExtensionGiftResponse) baseResponse;
			ActExtensionGiftGetBean bean = response.getData();
			if (bean.getCode().equals("1000")) {
				// Toast text is " + " followed by the granted amount and the localized label.
				ToastUtils.toast(getActivity(), " + " + bean.getGoldValue() + " " + EfunResourceUtil.findStringByName(getActivity(), "epd_toast_medal"));
				Member mMember = getMember();
				// The granted gold is added to the member, the member is stored through
				// PlatformManager, and the label is redrawn from getMember().
				mMember.setGoldValue(mMember.getGoldValue() + bean.getGoldValue());

				PlatformManager.getInstance().setMember(mMember);
				medal.setText(new StringBuilder(String.valueOf(EfunResourceUtil.findStringByName(getActivity(), "epd_medal"))).append(getMember().getGoldValue()).toString());
				// Marking the notice "2" makes a later gift tap show the already-received toast
				// instead of requesting again.
				noticesList.get(currentNotices).setCurrentState("2");
			} else {
				// For any code other than "1000", the server message is logged under "efun" and
				// shown as a toast.
				Log.e("efun", "GET_REWARD:" + bean.getMessage());
				ToastUtils.toast(getActivity(), bean.getMessage());
			}
		}
	}

	/**
	 * 调整列表：删除无任务、已领取及已安装未完成的项，状态1的项移到前面
	 * @param noticesLists
	 */
	private void arrangeNoticeData(ArrayList<ActExtensionBean> noticesLists) {
		// count is how many entries have been removed so far; index i in the copy maps to i -
		// count in the shrinking list. curIndex is the next front slot for a state "1" entry.
		int count = 0, curIndex = 0;
		mNoticesLists.clear();

		if (noticesLists.size() > 0) {
			for (int i = 0; i < noticesLists.size(); i++) {
				mNoticesLists.add(noticesLists.get(i));
			}
			// 删除状态2.删除已经安装的
			for (int i = 0; i < mNoticesLists.size(); i++) {
				// Example: with states [2, 1, 0], all with tasks and none installed, i=0 removes
				// index 0 (count becomes 1), and i=1 and i=2 are kept, leaving [1, 0].
				if (mNoticesLists.get(i).getArrayOfTask() != null && mNoticesLists.get(i).getArrayOfTask().size() > 0) {
					if (mNoticesLists.get(i).getCurrentState().equals("2")) {
						noticesList.remove(i - count);
						count++;
					} else if (mNoticesLists.get(i).getCurrentState().equals("0")
							&& AppUtils.isAppInstalled(getActivity(), mNoticesLists.get(i).getGameBean().getPackageName())) {
						noticesList.remove(i - count);
						count++;
					}
				} else {
					noticesList.remove(i - count);
					count++;
				}
			}
			if (noticesList.size() > 0) {
				for (int i = 0; i < noticesList.size(); i++) {
					if (noticesList.get(i).getCurrentState().equals("1")) {
						// Inserting a copy at curIndex shifts the original one place right, so
						// removing i + 1 deletes it. For example, [0, 1] at i=1 becomes [1, 0, 1],
						// then [1, 0].
						noticesList.add(curIndex, noticesList.get(i));
						curIndex++;
						noticesList.remove(i + 1);
					}
				}
			}
		}
	}

	/**
	 * 系统通知类接口
	 * @return NoticesTasksRequest
	 */
	private NoticesTasksRequest createNotictesTasksRequest() {
		// Uses "phone" and "android" as fixed device values, plus the member's uid, gameCode, sign
		// and timestamp, the area's platform id, the package version and the language parameter.
		NoticesTasksRequest request = new NoticesTasksRequest(getActivity(), getMember().getUid(), "phone", CommonUtil.addPrefixStringByName(getActivity(),
				"epd_platform", getParam("area")), "android", getMember().getGameCode(), PlatformConfig.Version.PACKAGE_VERSION,
				getParam("KEY_STRING_LANGUAGE"), getMember().getSign(), getMember().getTimestamp());
		// This type routes the response to the notice-list branch of onSuccess.
		request.setReqType(91);
		return request;
	}

	/**
	 * 下载后数据统计接口
	 * @return ActivityExtensionDownloadRequest
	 */
	private ActivityExtensionDownloadRequest createNotictesDownLoadStaticsRequest(String gameCode) {
		// gameCode is the promoted game's code, while getMember().getGameCode() is the member's
		// own game code.
		ActivityExtensionDownloadRequest request = new ActivityExtensionDownloadRequest(getActivity(), gameCode, getMember().getUid(), "android", getMember().getGameCode(),
				getMember().getSign(), getMember().getTimestamp(), PlatformConfig.Version.PACKAGE_VERSION, getParam("KEY_STRING_LANGUAGE"));
		// This type routes the response to the download-link branch of onSuccess.
		request.setReqType(92);
		return request;
	}

	/**
	 * 系统通知领取礼包接口
	 * @param gameCode
	 * @return ActivityExtensionGiftRequest
	 */
	private ActivityExtensionGiftRequest createNotictesGetGiftRequest(String gameCode) {
		// The first gameCode is the member's own game, and the argument is the notice's game; two
		// empty strings are passed between them.
		ActivityExtensionGiftRequest request = new ActivityExtensionGiftRequest(getActivity(), getMember().getUid(), "phone", CommonUtil.addPrefixStringByName(getActivity(),
				"epd_platform", getParam("area")), getMember().getGameCode(), gameCode, "", "", getMember().getSign(), getMember().getTimestamp(),
				PlatformConfig.Version.PACKAGE_VERSION, getParam("KEY_STRING_LANGUAGE"));
		// This type routes the response to the gift-credit branch of onSuccess.
		request.setReqType(93);
		return request;
	}
}
