/*
 * Turns clicks on a logo screen with Mac, Facebook, Twitter and more-options buttons into
 * SdkManager.Request objects sent through mManager, or into fragment navigation. The Twitter login
 * goes through the TwitterPluginImpl fetched in initDatas, and its result comes back through
 * mTwLoginDialogListener, which builds a type 6 request in twitterLogin. The Facebook branch
 * closes its progress dialog in every callback.
 */
package com.talnora.os.ui.fragment.logo;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.os.control.SdkManager;
import com.talnora.os.control.UIApiClient;
import com.talnora.os.ui.fragment.BaseFragment;
import com.talnora.os.ui.fragment.BindAccountFragment;
import com.talnora.os.ui.fragment.LoginFragment;
import com.talnora.os.ui.view.logo.TwitterLogoView;
import com.talnora.twitter.plugin.TwitterApp;
import com.talnora.twitter.plugin.TwitterPluginImpl;
import com.facebook.efun.EfunFacebookProxy;

/**
 * description:带有twitter登陆的logo界面
 */
public class TwitterLogoFragment extends BaseFragment {
    private TwitterLogoView mTwitterLogoView;
    /**
     * Fetched in initDatas; a Twitter button click relies on that having run, or the call in
     * onClick has no instance to use.
     */
    public TwitterPluginImpl imp;
    @Override
    protected View getContentView() {
        return new TwitterLogoView(mContext);
    }

    @Override
    protected void initViews() {
        // Holds only while getContentView returns a TwitterLogoView.
        mTwitterLogoView = (TwitterLogoView) mView;
    }

    @Override
    protected void initDatas() {
        imp = TwitterPluginImpl.get();
    }

    @Override
    protected void initListeners() {
        // All four buttons share this fragment as listener, and onClick matches the clicked view
        // against each getter.
        mTwitterLogoView.getMacButton().setOnClickListener(this);
        mTwitterLogoView.getFacebookButton().setOnClickListener(this);
        mTwitterLogoView.getForMoreButton().setOnClickListener(this);
        mTwitterLogoView.getTwitterButton().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mTwitterLogoView.getBackIV()) {
            finishFragment();
        } else if (v == mTwitterLogoView.getMacButton()) {
            // mac登录
            final SdkManager.Request request = new SdkManager.Request();
            // The same request object is passed to the permission helper with code 2; if it
            // returns false, nothing else happens in this branch.
            request.setRequestType(2);
            if (SdkManager.requestPermissions_PHONE_STORAGE(getActivity(), request, 2)) {
                // onContinue sends the type 2 request; goBind pushes BindAccountFragment under the
                // tag BIND.
                UIApiClient.bindResult(mContext, "", new UIApiClient.OnHasBindListener() {
                    @Override
                    public void onContinue() {
                        mManager.sdkRequest(mContext, request);
                    }

                    @Override
                    public void goBind() {
                        startFragment(new BindAccountFragment(), "BIND");
                    }
                });
            }
        } else if (v == mTwitterLogoView.getFacebookButton()) {
            // facebook登录
            if (PermissionUtil.requestPermissions_PHONE_STORAGE(getActivity(), 3)) {
                // Closed again in each success, error and cancel callback below.
                showDialog();
                EfunLogUtil.logI("TwitterLogoFragment fbLogin");
                // 权限获取成功
                efunFacebookProxy.fbLogin((Activity) mContext, new EfunFacebookProxy.EfunFbLoginCallBack() {
                    @Override
                    public void onSuccess(EfunFacebookProxy.User user) {

                        efunFacebookProxy.requestBusinessId((Activity) mContext, new EfunFacebookProxy.EfunFbBusinessIdCallBack() {
                            @Override
                            public void onSuccess(String businessId) {
                                closeDialog();
                                String facebookId = user.getUserId();
                                // A null or empty user id ends the flow with no request; otherwise
                                // the id is the only content value of a type 3 request.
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
        } else if (v == mTwitterLogoView.getForMoreButton()) {
            startFragment(new LoginFragment(), "LOGIN");
        } else if (v == mTwitterLogoView.getTwitterButton()) {

            // Uses permission code 6, and unlike the Facebook branch it shows no progress dialog
            // before starting the Twitter login.
            if (PermissionUtil.requestPermissions_PHONE_STORAGE(getActivity(), 6)) {
                // The listener passed here is a field initialised at construction, so it already
                // exists by the time of any click.
                imp.TwitterLogin(getContext(), mTwLoginDialogListener);

            }


        }
    }

    /**
     * 推特登陆结果回调
     */
    public final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {

        @Override
        public void onComplete(String value) {
            Log.i("efun", "TwDialogListener  onComplete");

            // The value is forwarded as is; twitterLogin does not check it for null or empty.
            twitterLogin(value);
        }

        @Override
        public void onError(String value) {
            // On failure, toast is given the string twitter_error and no request is sent.
            toast("twitter_error");
        }

    };

    private void twitterLogin(String value) {
        // For example, a value v yields contentValues of length one, {v}, in a type 6 request.
        String[] contentValues = {
                value
        };

        SdkManager.Request request = new SdkManager.Request();
        request.setRequestType(6);
        request.setContentValues(contentValues);
        mManager.sdkRequest(mContext, request);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the result code; the Twitter result arrives through mTwLoginDialogListener
        // instead.
        EfunLogUtil.logI("TwitterLogoFragment onActivityResult :" + resultCode);

    }
}
