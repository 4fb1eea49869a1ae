/*
 * Login screen. It pre-fills account and password from the stored encrypted values, sends request
 * type 1 once both are non-empty, and sends the other buttons to the register, retrieve-password,
 * reset-password and bind screens, or back.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.LoginView;

/**
 * <p>
 * Title:LoginFragment
 * </p>
 * <p>
 * Description:账户登录fragment
 * </p>
 * 
 */
public class LoginFragment extends BaseFragment {
	/** 登录界面view */
	private LoginView mLoginView;

	@Override
	protected View getContentView() {
		return new LoginView(mContext);
	}

	@Override
	protected void initViews() {
		mLoginView = (LoginView) mView;

	}

	@Override
	protected void initDatas() {
		// Both values are stored encrypted; a missing or empty value decrypts to "", leaving that
		// field blank.
		String accountStr = EfunDatabase.getSimpleString(mContext,
				"Efun.db", "LOGIN_USERNAME");
		String passwordStr = EfunDatabase.getSimpleString(mContext,
				"Efun.db", "LOGIN_PASSWORD");

		// Order matters: account then password match input fields 0 and 1.
		String[] contentValues = decryptEfunData(new String[] { accountStr,
				passwordStr });

		mLoginView.getInputLayoutView().setContentValues(contentValues);

	}

	@Override
	protected void initListeners() {
		mLoginView.getLoginBtn().setOnClickListener(this);
		mLoginView.getRegisterIV().setOnClickListener(this);
		mLoginView.getResetPwdBtn().setOnClickListener(this);
		mLoginView.getRetrievePwdBtn().setOnClickListener(this);
		mLoginView.getBindAccountBtn().setOnClickListener(this);
		mLoginView.getBackIV().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mLoginView.getLoginBtn()) {
			// Only emptiness is checked here; a failure shows a toast and sends nothing.
			String[] contentValues = mLoginView.getInputLayoutView()
					.getContentValues();
			// 判断登录账号输入内容是否为空
			if (TextUtils.isEmpty(contentValues[0]))
				toast("toast_empty_account");
			else if (TextUtils.isEmpty(contentValues[1]))
				toast("toast_empty_password");
			else {
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(1);
				request.setContentValues(contentValues);
				// The request is sent only when the permission helper returns true.
				if (SdkManager.requestPermissions_PHONE_STORAGE(getActivity(),
						request, 1)) {
					mManager.sdkRequest(mContext, request);
				}
			}

		} else if (v == mLoginView.getRegisterIV()) { // 跳转到注册界面
			// The tag is handed to the host's addFragment along with the new page.
			startFragment(new RegisterFragment(), "REGISTER");
		} else if (v == mLoginView.getRetrievePwdBtn()) { // 跳转到找回密码界面
			startFragment(new RetrievePasswordFragment(), "FORGET_PASSWORD");
		} else if (v == mLoginView.getResetPwdBtn()) { // 跳转到重置密码界面
			startFragment(new ResetPasswordFragment(), "RESET_PASSWORD");
		} else if (v == mLoginView.getBindAccountBtn()) {
			// 跳转到绑定账号界面
			startFragment(new BindAccountFragment(), "BIND");
		} else if (v == mLoginView.getBackIV()) {
			finishFragment();
		}
	}
}
