/*
 * Base screen for the SDK's account pages, all hosted by a PageContainer activity. onCreateView
 * takes the language, SdkManager, event listener and Facebook proxy from the host and builds the
 * page through getContentView. onActivityCreated then calls initViews, initDatas and initListeners
 * in that order, so each subclass casts mView first and uses the typed view afterwards. Shared
 * helpers decrypt stored values, show language-prefixed toasts, move between fragments and drive a
 * single progress dialog held in a static field.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.AdsEventListener;
import com.talnora.os.control.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.PageContainer;
import com.facebook.efun.EfunFacebookProxy;

/**
 * SDK界面基类
 * 
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	/**
	 * Taken from the host in onCreateView, so it is null until the view has been created.
	 */
	protected SdkManager mManager;
	/** Fragment的显示view */
	protected View mView;
	/** 当前语言环境 */
	protected String language;

	public Context mContext;
	protected AdsEventListener mEvent;

	/**
	 * fragment初始化View
	 */
	protected abstract void initViews();

	/**
	 * fragment初始化数据
	 */
	protected abstract void initDatas();

	/**
	 * fragment初始化监听
	 */
	protected abstract void initListeners();

	/**
	 * fragment获得布局文件
	 */
	protected abstract View getContentView();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// getContext is overridden to return this field, so it yields null before onAttach has
		// run.
		this.mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Lowercased here because toast uses it as the prefix of resource names.
		language = Controls.instance().getAssignLanguage().toLowerCase();

		// These casts assume the host activity is a PageContainer; any other host throws
		// ClassCastException here and in the helpers below.
		mManager = ((PageContainer) getActivity()).getSdkManager();
		mEvent = ((PageContainer) getActivity()).getEvent();

		// getContentView runs after the host objects are fetched and relies on mContext, which
		// onAttach has already set.
		mView = getContentView();
		efunFacebookProxy = ((PageContainer) getActivity()).getEfunFacebookProxy();

		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: initViews assigns the typed view that initDatas and initListeners then
		// read.
		initViews();
		initDatas();
		initListeners();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 结束当前activity
	 */
	public void finishActivity() {
		getActivity().finish();
	}

	/**
	 * 获得context对象
	 */
	@Override
	public Context getContext() {
		return mContext;
	}

	/**
	 * A null or empty input returns "" without calling the cipher; otherwise the host's isIC flag
	 * chooses between the two EfunCipher decryptions.
	 */
	String decryptEfunData(String efunDatas) {

		if (TextUtils.isEmpty(efunDatas)) {
			return "";
		} else if (((PageContainer) getActivity()).isIC()) {
			return EfunCipher.decryptEfunDES(efunDatas);
		} else {
			return EfunCipher.decryptEfunData(efunDatas);
		}
	}

	/**
	 * Returns a new array of the same length, decrypted element by element, so the input indices
	 * are kept.
	 */
	String[] decryptEfunData(String[] efunDatas) {
		final String[] efunDesDatas = new String[efunDatas.length];
		for (int i = 0; i < efunDatas.length; i++) {
			efunDesDatas[i] = decryptEfunData(efunDatas[i]);
		}
		return efunDesDatas;
	}

	/**
	 * Builds the string resource name from the language and the key, e.g. language "en" and
	 * "toast_empty_account" give "en_toast_empty_account"; with no language the bare key is looked
	 * up.
	 */
	public void toast(String keyStr) {
		if (!TextUtils.isEmpty(language)) {
			keyStr = new StringBuilder(String.valueOf(language)).append("_")
					.append(keyStr).toString();
		}
		int resId = EfunResourceUtil.findStringIdByName(mContext, keyStr);
		Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 结束当前fragment
	 */
	public void finishFragment() {
		// Going back is delegated to the host's current fragment stack, not to this fragment.
		PageContainer activity = (PageContainer) getActivity();
		activity.getCurrentStackFragment().goBack();
	}

	/**
	 * 界面跳转
	 * 
	 * @param fragment
	 *            跳转的fragment
	 * @param tag
	 *            跳转的fragment标志
	 */
	public void startFragment(Fragment fragment, String tag) {
		((PageContainer) getActivity()).addFragment(fragment, tag);
	}

	public void startFragment(Fragment fragment, String tag,
			String values) {
		((PageContainer) getActivity()).addFragment(fragment, tag,
				values);
	}

	/**
	 * Static, so every fragment shares one dialog; showDialog closes any dialog still showing
	 * before it creates a new one.
	 */
	public static ProgressDialog dialog;

	public void showDialog() {
		closeDialog();
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage("Loading...");
		dialog.show();
	}

	/**
	 * 关闭加载进度
	 */
	protected void closeDialog() {
		// Dismisses only a dialog that is showing; the reference stays set afterwards.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Set from the host in onCreateView; subclasses use it to start a Facebook login.
	 */
	public EfunFacebookProxy efunFacebookProxy;

}
