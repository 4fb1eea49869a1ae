/*
 * Password retrieval screen. It pre-fills the account from the stored encrypted name, requires an
 * account and an email, and sends request type 9.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.RetrievePasswordView;

/**
 * <p>
 * Title:RetrievePasswordFragment
 * </p>
 * <p>
 * Description:找回密码
 * </p>
 * 
 */
public class RetrievePasswordFragment extends BaseFragment {
	/** 找回密码界面view */
	private RetrievePasswordView mRetrievePasswordView;

	@Override
	protected View getContentView() {
		return new RetrievePasswordView(mContext);
	}

	@Override
	protected void initViews() {
		mRetrievePasswordView = (RetrievePasswordView) mView;
	}

	@Override
	protected void initDatas() {
		String accountStr = EfunDatabase.getSimpleString(mContext,
				"Efun.db", "LOGIN_USERNAME");
		// Only the account field is pre-filled; a missing stored name decrypts to "".
		String[] contentValues = decryptEfunData(new String[] { accountStr });
		mRetrievePasswordView.getInputLayoutView()
				.setContentValues(contentValues);
	}

	@Override
	protected void initListeners() {
		mRetrievePasswordView.getBackIV().setOnClickListener(this);
		mRetrievePasswordView.getRetrieveBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mRetrievePasswordView.getBackIV()) {
			finishFragment();
		} else if (v == mRetrievePasswordView.getRetrieveBtn()) {
			String[] contentValues = mRetrievePasswordView
					.getInputLayoutView().getContentValues();
			// 检测忘记密码内容填写是否有效
			if (TextUtils.isEmpty(contentValues[0])) {
				toast("toast_empty_account");
			} else if (TextUtils.isEmpty(contentValues[1])) {
				toast("toast_empty_email");
			} else {
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(9);
				request.setContentValues(contentValues);
				// The request is sent only when the permission helper returns true.
				if (SdkManager.requestPermissions_PHONE_STORAGE(getActivity(),
						request, 9)) {
					mManager.sdkRequest(mContext, request);
				}
			}
		}
	}
}
