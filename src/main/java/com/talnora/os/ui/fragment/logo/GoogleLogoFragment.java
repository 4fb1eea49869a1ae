/*
 * Turns clicks on the logo screen's buttons into SdkManager.Request objects sent through mManager,
 * or into navigation to other fragments. Each sign-in branch of onClick checks runtime permissions
 * first. The Facebook branch chains two asynchronous callbacks. The Google branch launches
 * GooglePlusLoginActivity and finishes in onActivityResult. The progress dialog from showDialog is
 * closed in every Facebook callback and at the start of onActivityResult.
 */
package com.talnora.os.ui.fragment.logo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.googleplus.GooglePlusUtils;
import com.talnora.os.control.SdkManager;
import com.talnora.os.control.UIApiClient;
import com.talnora.os.ui.GooglePlusLoginActivity;
import com.talnora.os.ui.fragment.BaseFragment;
import com.talnora.os.ui.fragment.BindAccountFragment;
import com.talnora.os.ui.fragment.LoginFragment;
import com.talnora.os.ui.view.logo.GoogleLogoView;
import com.facebook.efun.EfunFacebookProxy;

/**
 * description:带有google+登录的logo界面
 */
public class GoogleLogoFragment extends BaseFragment {
    /**
     * Set in initViews by casting mView, so it is only usable after getContentView has built the
     * view and initViews has run.
     */
    private GoogleLogoView mGoogleLogoView;
    @Override
    protected View getContentView() {
        return new GoogleLogoView(mContext);
    }

    @Override
    protected void initViews() {
        // The cast holds because getContentView returns a GoogleLogoView; changing one without the
        // other fails here with ClassCastException.
        mGoogleLogoView = (GoogleLogoView) mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        // The fragment is the single listener for all four buttons, so onClick tells them apart by
        // comparing the clicked view with each getter.
        mGoogleLogoView.getMacButton().setOnClickListener(this);
        mGoogleLogoView.getFacebookButton().setOnClickListener(this);
        mGoogleLogoView.getForMoreButton().setOnClickListener(this);
        mGoogleLogoView.getGoogleButton().setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mGoogleLogoView.getBackIV()) {
            finishFragment();
        } else if (v == mGoogleLogoView.getMacButton()) {
            // The request is built before the permission check and is passed to the permission
            // helper with code 2; if that call returns false, this branch does nothing more.
            final SdkManager.Request request = new SdkManager.Request();
            request.setRequestType(2);
            if (SdkManager.requestPermissions_PHONE_STORAGE(getActivity(), request, 2)) {
                // onContinue sends the type 2 request built above; goBind instead pushes
                // BindAccountFragment under the tag BIND.
                UIApiClient.bindResult(mContext, "", new UIApiClient.OnHasBindListener() {
                    @Override
                    public void onContinue() {
                        mManager.sdkRequest(mContext,request);
                    }

                    @Override
                    public void goBind() {
                        startFragment(new BindAccountFragment(),"BIND");
                    }
                });
            }
        } else if (v == mGoogleLogoView.getFacebookButton()) {
            if (PermissionUtil.requestPermissions_PHONE_STORAGE(getActivity(), 3)) {
                // The dialog stays up across both asynchronous steps below, and each success,
                // error and cancel callback closes it, so any new exit path must call closeDialog
                // too.
                showDialog();
                EfunLogUtil.logI("GoogleLogoFragment fbLogin");
                efunFacebookProxy.fbLogin((Activity) mContext, new EfunFacebookProxy.EfunFbLoginCallBack() {
                    @Override
                    public void onSuccess(EfunFacebookProxy.User user) {

                        efunFacebookProxy.requestBusinessId((Activity) mContext, new EfunFacebookProxy.EfunFbBusinessIdCallBack() {
                            @Override
                            public void onSuccess(String businessId) {
                                closeDialog();
                                String facebookId = user.getUserId();
                                // A null or empty Facebook user id ends the flow with no request,
                                // after the dialog has already closed; otherwise the id is the
                                // only content value of a type 3 request.
                                if (facebookId != null && !"".equals(facebookId)) {
                                    String[] contentValues = {facebookId};
                                    SdkManager.Request request = new SdkManager.Request();
                                    request.setRequestType(3);
                                    request.setContentValues(contentValues);
                                    mManager.sdkRequest(mContext, request);
                                }
                            }

                            @Override
                            public void onError() {
                                closeDialog();

                            }
                        });
                    }

                    @Override
                    public void onError(String message) {
                        closeDialog();
                    }

                    @Override
                    public void onCancel() {
                        closeDialog();
                    }
                });
            }
        } else if (v == mGoogleLogoView.getForMoreButton()) {
            startFragment(new LoginFragment(),"LOGIN");
        } else if (v == mGoogleLogoView.getGoogleButton()) {
            if (PermissionUtil.requestPermissions_PHONE_STORAGE_CONTACTS(getActivity(), 5)) {
                showDialog();
                // The dialog opened just above is closed in onActivityResult when this activity
                // returns.
                Intent googlePlusIntent = new Intent(mContext, GooglePlusLoginActivity.class);
                startActivityForResult(googlePlusIntent,4032);
            }

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EfunLogUtil.logI("GoogleLogoFragment onActivityResult :"+resultCode);
        // Runs before the resultCode checks, so a failed or cancelled Google sign-in still clears
        // the dialog.
        closeDialog();
        // Branches on resultCode alone. On success, an empty id extra sends nothing; otherwise the
        // id becomes the only content value of a type 5 request.
        if (resultCode == GooglePlusUtils.MESSAGE_GOOGLEPLUSE_SUCCESSED) {
            String id = data.getStringExtra("id");
            Log.d("msj", "google+ id: " + id);

            if(!TextUtils.isEmpty(id)){
                String[] contentValues = {id};
                SdkManager.Request request = new SdkManager.Request();
                request.setRequestType(5);
                request.setContentValues(contentValues);
                mManager.sdkRequest(mContext, request);
            }
        } else if (resultCode == GooglePlusUtils.ERROR_GOOGLEPLUSE_SIGNIN_FAILED) {
            // The three error codes are only logged; no message is shown and no request is sent.
            Log.d("msj", "login failed");
        } else if (resultCode == GooglePlusUtils.ERROR_GOOGLESERVICE_UNAVAILABLE) {
            Log.d("msj", "google service unsupport");
        } else if (resultCode == GooglePlusUtils.ERROR_GOOGLEPLUSE_UNAUTHORIZED) {
            Log.d("msj", "google app unauthorized");
        }
    }
}
