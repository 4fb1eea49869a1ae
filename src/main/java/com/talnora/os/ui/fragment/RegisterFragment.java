/*
 * Registration screen. It applies the same rules as the bind page's check, inline: account,
 * password and matching confirm password are required, and email is optional but must match the
 * pattern when filled in. Only then does it send request type 7.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.RegisterView;

/**
 * <p>
 * Title:RegisterFragment
 * </p>
 * <p>
 * Description:注册页面
 * </p>
 * 
 */
public class RegisterFragment extends BaseFragment {
	/** 用户注册界面view */
	private RegisterView mRegisterView;

	@Override
	protected View getContentView() {
		return new RegisterView(mContext);
	}

	@Override
	protected void initViews() {
		mRegisterView = (RegisterView) mView;
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {
		mRegisterView.getBackIV().setOnClickListener(this);
		mRegisterView.getRegisterBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mRegisterView.getBackIV()) {
			finishFragment();
		} else if (v == mRegisterView.getRegisterBtn()) {
			String[] contentValues = mRegisterView.getInputLayoutView()
					.getContentValues();
			// 检测注册信息填写内容是否合法，非法则提示
			if (TextUtils.isEmpty(contentValues[0])) {
				toast("toast_empty_account");
			} else if (TextUtils.isEmpty(contentValues[1])) {
				toast("toast_empty_password");
			} else if (TextUtils.isEmpty(contentValues[2])) {
				toast("toast_empty_confirm_password");
			} else if (!contentValues[1].equals(contentValues[2])) {
				toast("toast_frond_behind_password_different");
			} else if (!TextUtils.isEmpty(contentValues[3])) {
				if (!contentValues[3]
						.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
					toast("toast_email_match");
				} else {
					SdkManager.Request request = new SdkManager.Request();
					request.setRequestType(7);
					request.setContentValues(contentValues);
					// The request is sent only when the permission helper returns true.
					if (SdkManager.requestPermissions_PHONE_STORAGE(
							getActivity(), request, 7)) {
						mManager.sdkRequest(mContext, request);
					}

				}
			} else {
				// Email left empty: the account is registered without it.
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(7);
				request.setContentValues(contentValues);
				if (SdkManager.requestPermissions_PHONE_STORAGE(getActivity(),
						request, 7)) {
					mManager.sdkRequest(mContext, request);
				}

			}

		}
	}
}
