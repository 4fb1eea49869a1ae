/*
 * Base for the app's screens: it inflates the layout a subclass names once, keeps that view when
 * the fragment's view is recreated, and calls create only on the first pass. requestData wraps
 * each request in a proxy and runs them through an HttpController, whose observer routes each
 * finished response by its code to onSuccess, onNoData, onFailure, onTimeout or unConnected, all
 * empty by default. The getters read the launch map held by FragmentContainerManager, so the host
 * activity must be that class.
 */
package com.tortetec.app.support.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.widget.gadget.loading.DoorView;

import java.util.Observable;

import librarys.entity.member.Member;
import librarys.http.HttpController;
import librarys.http.RequestProxy;
import librarys.http.ResponseProxy;
import librarys.http.request.BaseRequest;
import librarys.http.response.BaseResponse;
import librarys.http.web.StoreAddress;
import librarys.support.callback.ExecuteResult;
import librarys.utils.StatusObserver;

public abstract class BaseFragment extends Fragment implements ExecuteResult {

    protected Bundle mBundle;
    protected View childView;
    /**
     * Set once the cached view has been detached from an earlier parent and reused, which makes
     * onActivityCreated skip create.
     */
    protected boolean isAgain;
    protected FrameLayout containerView;
    protected DoorView door;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once per fragment instance; when the view is recreated, for example on
        // return from the back stack, the same view comes back with its state.
        if (childView == null) {
            if (getArguments() != null) {
                mBundle = getArguments();
            }
            childView = inflater.inflate(LayoutId(), container, false);
            isAgain = false;
        }
        // A reused view may still be attached to its old container, and Android rejects adding a
        // view that already has a parent, so it is detached first.
        ViewGroup parentView = (ViewGroup) childView.getParent();
        if (parentView != null) {
            parentView.removeView(childView);
            isAgain = true;
        }
        return childView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isAgain) {
            create(childView, mBundle);
        }
    }

    protected abstract int LayoutId();

    protected abstract void create(@Nullable View view, Bundle bundle);

    /**
     * Code 1 with data goes to onSuccess, 1 without data to onNoData, -1 to onFailure, 0 to
     * onTimeout and 2 to unConnected; any other code reaches no callback.
     */
    private void completedResponse(BaseResponse<?> response) {
        int requestType = response.getRequestBean().getReqType();
        if (response.getEfunCode() == 1) {
            if (response.isHasNoData()) {
                onNoData(requestType, response.getRequestBean());
            } else {
                onSuccess(requestType, response);
            }
        } else if (response.getEfunCode() == -1) {
            onFailure(requestType, response.getRequestBean());
        } else if (response.getEfunCode() == 0) {
            onTimeout(requestType, response.getRequestBean());
        } else if (response.getEfunCode() == 2) {
            unConnected(requestType, response.getRequestBean());
        }
    }

    @Override
    public void onSuccess(int requestType, BaseResponse<?> baseResponse) {
    }

    @Override
    public void onFailure(int requestType, BaseRequest baseRequest) {
    }

    @Override
    public void onTimeout(int requestType, BaseRequest baseRequest) {
    }

    @Override
    public void onNoData(int requestType, BaseRequest baseRequest) {
    }

    @Override
    public void unConnected(int requestType, BaseRequest baseRequest) {
    }

    /**
     * Each request gets its own proxy, while all of them share one controller and one new
     * FragmentStatusObserver.
     */
    public void requestData(BaseRequest[] requests) {

        RequestProxy[] mRequests = new RequestProxy[requests.length];
        for (int i = 0; i < mRequests.length; i++) {
            mRequests[i] = new RequestProxy(getActivity()).setRequestBean(requests[i]);
        }
        HttpController mHttpController = new HttpController(getActivity(), new FragmentStatusObserver());
        mHttpController.executeAll(mRequests);
    }

    public void requestData(BaseRequest request) {
        requestData(new BaseRequest[]{request});
    }

    protected class FragmentStatusObserver extends StatusObserver {
        @Override
        public void update(Observable observable, Object data) {
            // Responses that arrive after the fragment has left its activity are dropped, so no
            // callback runs without an activity.
            if (getActivity() != null) {
                BaseResponse<?> bean = ((ResponseProxy) observable).getBaseResponseBean();
                completedResponse(bean);
            }
        }
    }

    /**
     * Returns "" when the host has no map or the key maps to null; otherwise the value's toString,
     * so non-string values come back as text.
     */
    public String getParam(String key) {
        return ((FragmentContainerManager) getActivity()).getMap() == null
                || ((FragmentContainerManager) getActivity()).getMap().get(key) == null ? ""
                : ((FragmentContainerManager) getActivity()).getMap().get(key)
                .toString();
    }

    /**
     * Needs the host's map to be present; a missing key gives null, and a value of another type
     * fails the cast.
     */
    public Member getMember() {

        return (Member) (((FragmentContainerManager) getActivity()).getMap()
                .get("KEY_BEAN_MEMBER"));
    }

    public StoreAddress getPay() {
        return (StoreAddress) (((FragmentContainerManager) getActivity())
                .getMap().get("KEY_BEAN_PAY"));
    }


}
