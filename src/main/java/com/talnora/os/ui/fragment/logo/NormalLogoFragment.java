/*
 * Turns clicks on a logo screen with a Mac button, a Facebook button and a button that opens
 * LoginFragment into SdkManager.Request objects sent through mManager, or into fragment
 * navigation. Each sign-in branch of onClick checks runtime permissions first. The Facebook branch
 * waits on two chained asynchronous callbacks before sending anything.
 */
package com.talnora.os.ui.fragment.logo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.os.control.SdkManager;
import com.talnora.os.control.UIApiClient;
import com.talnora.os.ui.fragment.BaseFragment;
import com.talnora.os.ui.fragment.BindAccountFragment;
import com.talnora.os.ui.fragment.LoginFragment;
import com.talnora.os.ui.view.logo.NormalLogoView;
import com.facebook.efun.EfunFacebookProxy;

/**
 * description:不带google+登录的logo界面
 */
public class NormalLogoFragment extends BaseFragment {
    /**
     * Assigned in initViews by casting mView, so onClick and initListeners depend on initViews
     * having run first.
     */
    private NormalLogoView mNormalLogoView;


    @Override
    protected View getContentView() {
        return new NormalLogoView(mContext);
    }

    @Override
    protected void initViews() {
        // Valid only while getContentView keeps returning a NormalLogoView.
        mNormalLogoView = (NormalLogoView) mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        // The fragment itself listens to all three buttons and tells them apart in onClick by
        // identity comparison.
        mNormalLogoView.getMacButton().setOnClickListener(this);
        mNormalLogoView.getFacebookButton().setOnClickListener(this);
        mNormalLogoView.getForMoreButton().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mNormalLogoView.getBackIV()) {
            finishFragment();
        } else if (v == mNormalLogoView.getMacButton()) {
            // The request is created before the permission check and given to the permission
            // helper with code 2; a false result leaves this branch with nothing sent.
            final SdkManager.Request request = new SdkManager.Request();
            request.setRequestType(2);
            if (SdkManager.requestPermissions_PHONE_STORAGE(getActivity(), request, 2)) {
                // onContinue sends the type 2 request; goBind opens BindAccountFragment under the
                // tag BIND instead.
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
        } else if (v == mNormalLogoView.getFacebookButton()) {
            if (PermissionUtil.requestPermissions_PHONE_STORAGE(getActivity(), 3)) {
                // Every callback below closes this dialog, whether login succeeds, fails or is
                // cancelled.
                showDialog();
                EfunLogUtil.logI("NormalLogoFragment fbLogin");
                efunFacebookProxy.fbLogin((Activity) mContext, new EfunFacebookProxy.EfunFbLoginCallBack() {
                    @Override
                    public void onSuccess(EfunFacebookProxy.User user) {

                        // Only the success of this second call leads on to the SDK request.
                        efunFacebookProxy.requestBusinessId((Activity) mContext, new EfunFacebookProxy.EfunFbBusinessIdCallBack() {
                            @Override
                            public void onSuccess(String businessId) {
                                closeDialog();
                                String facebookId = user.getUserId();
                                // A null or empty user id sends nothing; otherwise it is the only
                                // content value of a type 3 request.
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
        } else if (v == mNormalLogoView.getForMoreButton()) {
            startFragment(new LoginFragment(),"LOGIN");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the result code.
        EfunLogUtil.logI("NormalLogoFragment onActivityResult :"+resultCode);

    }
}
