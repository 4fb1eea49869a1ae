/*
 * Password reset screen. It pre-fills the account from the stored encrypted name, requires
 * account, old password, new password and a matching confirmation, then sends request type 8.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.ResetPasswordView;

/**
 * <p>
 * Title:ResetPasswordFragment
 * </p>
 * <p>
 * Description:重置密码fragment
 * </p>
 * 
 */
public class ResetPasswordFragment extends BaseFragment {
	/** 用户重置密码界面view */
	private ResetPasswordView mResetPasswordView;

	@Override
	protected View getContentView() {
		return new ResetPasswordView(mContext);
	}

	@Override
	protected void initViews() {
		mResetPasswordView = (ResetPasswordView) mView;
	}

	@Override
	protected void initDatas() {
		String accountStr = EfunDatabase.getSimpleString(mContext,
				"Efun.db", "LOGIN_USERNAME");

		// Only one value is passed, so only the account field is pre-filled; a missing stored name
		// decrypts to "".
		String[] contentValues = decryptEfunData(new String[] { accountStr });
		mResetPasswordView.getInputLayoutView().setContentValues(contentValues);
	}

	@Override
	protected void initListeners() {
		mResetPasswordView.getBackIV().setOnClickListener(this);
		mResetPasswordView.getResetPasswordBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mResetPasswordView.getBackIV()) {
			finishFragment();
		} else if (v == mResetPasswordView.getResetPasswordBtn()) {
			String[] contentValues = mResetPasswordView.getInputLayoutView()
					.getContentValues();
			// 检测重置密码内容是否非法
			if (TextUtils.isEmpty(contentValues[0])) {
				toast("toast_empty_account");
				return;
			}// 判断旧密码输入是否为空
			else if (TextUtils.isEmpty(contentValues[1])) {
				toast("toast_empty_old_password");
				return;
			}// 判断新密码是否为空
			else if (TextUtils.isEmpty(contentValues[2])) {
				toast("toast_empty_new_password");
				return;
			}// 判断确认密码是否为空
			else if (TextUtils.isEmpty(contentValues[3])) {
				toast("toast_empty_confirm_new_password");
				return;
			}// 判断密码和确认密码是否一致
			else if (!contentValues[2].equals(contentValues[3])) {
				toast("toast_frond_behind_password_different");
				return;
			}
			// Reached only after every check above has passed.
			SdkManager.Request request = new SdkManager.Request();
			request.setRequestType(8);
			request.setContentValues(contentValues);
			// The request is sent only when the permission helper returns true.
			if (SdkManager.requestPermissions_PHONE_STORAGE(getActivity(),
					request, 8)) {
				mManager.sdkRequest(mContext, request);
			}

		}
	}
}
