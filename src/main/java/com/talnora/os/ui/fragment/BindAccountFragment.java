/*
 * Binds the typed account to this device or to a Facebook login. Both buttons first run check over
 * the four input fields: account, password, confirm password and optional email. The device path
 * sends request type 10. The Facebook path shows the shared progress dialog, logs in through the
 * proxy and, on success, sends request type 11 with the Facebook user id appended as a fifth
 * value.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.BindAccountView;
import com.facebook.efun.EfunFacebookProxy;

/**
 * <p>
 * Title:BindAccountFragment
 * </p>
 * <p>
 * Description:绑定账户页面
 * </p>
 * 
 */
public class BindAccountFragment extends BaseFragment {
	/** 绑定账户View */
	private BindAccountView mBindView;
	
	public BindAccountView getBindView() {
		return mBindView;
	}

	@Override
	protected View getContentView() {
		return new BindAccountView(mContext);
	}

	@Override
	protected void initViews() {
		// mView is the BindAccountView that getContentView created.
		mBindView = (BindAccountView) mView;
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {
		mBindView.getBackIV().setOnClickListener(this);

		mBindView.getBindFacebookBtn().setOnClickListener(this);
		mBindView.getBindMacBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (mBindView.getBackIV() == v) {
			finishFragment();
		} else if (mBindView.getBindMacBtn() == v) {
			if (check()) {
				String[] contentValues = mBindView.getInputLayoutView()
						.getContentValues();

				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(10);
				request.setContentValues(contentValues);
				// The request is sent here only when the permission helper returns true.
				if (SdkManager.requestPermissions_PHONE_STORAGE(getActivity(),
						request, 10)) {
					mManager.sdkRequest(mContext, request);
				}

			}
		} else if (mBindView.getBindFacebookBtn() == v) {
			// Shown before validation, so the else branch below must close it when the check or
			// the permission request fails.
			showDialog();

			// Because of short-circuit evaluation, permissions are requested only after check
			// passes.
			if (check() && PermissionUtil.requestPermissions_PHONE_STORAGE(getActivity(), 11)) {
				EfunLogUtil.logI("BindAccountFragment fbLogin");
				efunFacebookProxy.fbLogin((Activity) mContext,new EfunFacebookProxy.EfunFbLoginCallBack() {
					
					@Override
					public void onSuccess(EfunFacebookProxy.User user) {
						closeDialog();
						String userId = user.getUserId();
						// The fields are read again when the callback runs, so they reflect the
						// inputs at login completion.
						String[] contentValues = mBindView.getInputLayoutView()
								.getContentValues();
						
						// With a null or empty user id the dialog is already closed and no request
						// is sent.
						if (userId != null && !"".equals(userId)) {
							// Keeps the four field values at indices 0 to 3 and puts the Facebook
							// user id at index 4.
							String[] values = { contentValues[0],
									contentValues[1], contentValues[2],
									contentValues[3], userId };

							SdkManager.Request request = new SdkManager.Request();
							request.setRequestType(11);
							request.setContentValues(values);
							mManager.sdkRequest(mContext, request);
						}
						
					}
					
					@Override
					public void onError(String str) {
						closeDialog();
					}
					
					@Override
					public void onCancel() {
						closeDialog();
					}
				});
			} else {
				// 校验未通过或未获得权限时关闭加载进度
				closeDialog();
			}
		}
	}

	/**
	 * 检测注册信息填写内容是否合法，不合法弹出提示信息
	 */
	private boolean check() {
		// Rules run in order and the first failure shows its toast and returns false, e.g.
		// password "abc" with confirm "abd" shows toast_frond_behind_password_different.
		String[] contentValues = mBindView.getInputLayoutView()
				.getContentValues();
		// 判断账户是否有输入
		if (TextUtils.isEmpty(contentValues[0])) {
			toast("toast_empty_account");
			return false;
		}
		// 判断密码是否有输入
		if (TextUtils.isEmpty(contentValues[1])) {
			toast("toast_empty_password");
			return false;
		}// 判断确认密码是否有输入
		else if (TextUtils.isEmpty(contentValues[2])) {
			toast("toast_empty_confirm_password");
			return false;
		}// 判断密码和确认密码内容是否一致
		else if (!contentValues[1].equals(contentValues[2])) {
			toast("toast_frond_behind_password_different");
			return false;
		}// 如果邮箱地址不为空，则判断邮箱格式是否正确
		else if (!TextUtils.isEmpty(contentValues[3])) {
			if (!contentValues[3]
					.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
				toast("toast_email_match");
				return false;
			}
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is only logged here.
		EfunLogUtil.logI("BindAccountFragment onActivityResult :"+resultCode);
	}
}
