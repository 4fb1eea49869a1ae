/*
 * Wraps each screen's layout in a frame with a DoorView laid over it as a loading cover, shown at
 * once in mode 2 or hidden in mode 1 depending on loadImmediately. Request outcomes drive the
 * cover: success opens it when autoControlDoor allows, and each failure kind picks an error string
 * and goes through completeDoor. Requests whose type is listed by controllRequest just open the
 * cover and show a toast; others get a notice on the still-closed cover, and clicking it repeats
 * the request.
 */
package com.tortetec.app.support.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.widget.gadget.loading.DoorView;

import librarys.http.request.BaseRequest;
import librarys.http.response.BaseResponse;
import librarys.support.callback.PageConfig;

/**
 * 强制显示加载动画的基类Fragment
 */

public abstract class CoerciveDoorFragment extends BaseFragment implements PageConfig {

    protected FrameLayout containerView;
    protected DoorView door;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // containerView, not childView, marks the first pass here, since the frame wrapping the
        // layout is what gets returned.
        if (containerView == null) {

            if (getArguments() != null) {
                mBundle = getArguments();
            }
            childView = inflater.inflate(LayoutId(), container, false);
            containerView = new FrameLayout(getActivity());
            containerView.addView(childView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            door = new DoorView(getActivity());
            // Added after the layout so the cover draws on top of it.
            containerView.addView(door, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            if (loadImmediately()) {
                door.setMode(2);
                door.setVisibility(View.VISIBLE);
            } else {
                door.setMode(1);
                door.setVisibility(View.GONE);
            }

            isAgain = false;
        }
        // As in BaseFragment, the reused frame is detached from its old parent and isAgain stops
        // create from running again.
        ViewGroup parentView = (ViewGroup) containerView.getParent();
        if (parentView != null) {
            parentView.removeView(containerView);
            isAgain = true;
        }
        return containerView;
    }

    @Override
    protected void create(@Nullable View view, Bundle bundle) {
        // With loadImmediately the cover is closed as the screen starts, so that a success or a
        // controlled failure later opens it.
        if (loadImmediately()) {
            door.close();
        }
    }

    @Override
    public void onSuccess(int requestType, BaseResponse<?> baseResponse) {
        // When autoControlDoor is false, success leaves the cover as it is and the subclass must
        // open it.
        if (autoControlDoor()) {
            if (!door.isOpen()) {
                door.open();
            }
        }
    }

    @Override
    public void onFailure(int requestType, BaseRequest baseRequest) {
        completeDoor(EfunResourceUtil.findStringIdByName(getActivity(), "epd_request_error"), baseRequest);
    }

    @Override
    public void onTimeout(int requestType, BaseRequest baseRequest) {
        completeDoor(EfunResourceUtil.findStringIdByName(getActivity(), "epd_timeout_error"), baseRequest);
    }

    @Override
    public void unConnected(int requestType, BaseRequest baseRequest) {
        completeDoor(EfunResourceUtil.findStringIdByName(getActivity(), "epd_network_error"), baseRequest);
    }

    @Override
    public void onNoData(int requestType, BaseRequest baseRequest) {
        completeDoor(EfunResourceUtil.findStringIdByName(getActivity(), "epd_empty_error"), baseRequest);
    }

    /**
     * If controllRequest returns {3} and a request of type 3 times out, the cover opens and the
     * timeout text shows as a toast; for type 4 the loop finds no match and showNotify puts the
     * text on the cover.
     */
    private void completeDoor(int message, final BaseRequest baseRequest) {
        if (controllRequest() != null) {
            for (int i = 0; i < controllRequest().length; i++) {
                if (controllRequest()[i] == baseRequest.getReqType()) {
                    if (!door.isOpen()) {
                        door.open();
                    }
                    //除去悬浮门页面 的 业务逻辑
                    Toast.makeText(getActivity(), getString(message), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            showNotify(message, baseRequest);
        } else {
            showNotify(message, baseRequest);
        }
    }

    private void showNotify(int message, final BaseRequest baseRequest) {
        // An already open cover gets no notice; the click handler resends the same request without
        // closing the cover first, unlike requestDataWithDoor.
        if (!door.isOpen()) {
            door.showNotify(message);
            door.setOnClickNotifyListener(new DoorView.OnClickNotifyListener() {
                @Override
                public void clickNotify() {
                    requestData(baseRequest);
                }
            });
        }
    }

    /**
     * 某些页面不需要使用Door悬浮界面作为加载界面 ，可从这里进行配置使用
     *
     * @return 不需要使用<code>Door</code>的请求任务id
     */
    @Override
    public int[] controllRequest() {
        // null sends every failure to the cover notice path in completeDoor.
        return null;
    }

    /**
     * 重置门并进行请求
     *
     * @param request BaseRequest
     */
    public void requestDataWithDoor(BaseRequest request) {
        // The background is removed and an open cover closed before sending, so the cover hides
        // the screen again while the request runs.
        door.removeDoorBackground();
        if (door.isOpen()) {
            door.close();
        }
        requestData(request);
    }

}
