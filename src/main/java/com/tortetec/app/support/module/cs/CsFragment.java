package com.tortetec.app.support.module.cs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.constant.PlatformConfig;
import com.tortetec.app.support.fragment.CoerciveDoorFragment;
import com.tortetec.app.support.utils.CommonUtil;

import librarys.http.request.CsReplyCountsRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.CsReplyCountsResponse;
import librarys.utils.TrackingUtils;

/**
 * 客服
 */
public class CsFragment extends CoerciveDoorFragment {
    /**
     * 各种数量信息，包括提问红点等
     */
    private TextView redPoint;
    /**
     * CS客服回复
     */
    private int csReplyCounts = 0;

    @Override
    public int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_cs");
    }

    @Override
    protected void create(@Nullable View view, Bundle arguments) {
        // The views must be bound before the request goes out, because onSuccess writes to
        // redPoint.
        initView(view);
        //请求查看客服回复
        requestData(createCheckCountRequest());
    }

    private void initView(View mView) {
        redPoint = (TextView) mView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "cs_reply_count"));
        //点击常见问题，进入常见问题列表
        mView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "normal_question")).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                TrackingUtils.track("客服","常见问题",getMember().getGameCode());
                ProblemsContainerFragment problemsContainerFragment = new ProblemsContainerFragment();
                ((FragmentContainerManager)getActivity()).addFragment(problemsContainerFragment,"cs_problem");
            }
        });
        //点击我要提问，进入提问页面
        mView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "i_need_ask")).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                TrackingUtils.track("客服","我要提问",getMember().getGameCode());
                CsAskFragment csAskFragment = new CsAskFragment();
                ((FragmentContainerManager)getActivity()).addFragment(csAskFragment, "cs_ask");
            }
        });
        //点击我的问题，进入我的问题列表
        mView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "cs_reply")).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //点击进入我的问题页面
                TrackingUtils.track("客服","我的问题",getMember().getGameCode());
                CsReplyFragment mCsReplyFragment = new CsReplyFragment();
                // The listener is attached before the fragment is added, so replies read on that
                // page lower this badge's count.
                mCsReplyFragment.setCountLinstener(new CsReplyFragment.ReplyCountLinstener() {
                    @Override
                    public void onCount() {
                        // Each onCount call lowers the count by one. The badge shows the remaining
                        // number only while it is above zero and is hidden otherwise. For example,
                        // a count of 3 after two calls shows "1", and a third call hides it.
                        csReplyCounts--;
                        if (csReplyCounts > 0) {
                            redPoint.setVisibility(View.VISIBLE);
                            // Appending "" turns the int into text. Passing the int to setText
                            // directly would be read as a string resource id.
                            redPoint.setText(csReplyCounts + "");
                        } else {
                            redPoint.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                ((FragmentContainerManager)getActivity()).addFragment(mCsReplyFragment, "cs_reply");
            }
        });
    }

    @Override
    public void onSuccess(int type, BaseResponse<?> response) {
        super.onSuccess(type, response);
        //我的问题推送
        if (type == 56) {
            CsReplyCountsResponse mResponse = (CsReplyCountsResponse) response;
            // Only response code "1000" stores the count, and any other code hides the badge. A
            // stored count of zero or less leaves the badge's visibility as it was.
            if (mResponse.getData().getCode().equals("1000")) {
                // This server value is the starting point that the CsReplyFragment callback counts
                // down from.
                csReplyCounts = mResponse.getData().getCount();
                if (csReplyCounts > 0) {
                    redPoint.setVisibility(View.VISIBLE);
                    redPoint.setText(csReplyCounts + "");
                }
            } else {
                redPoint.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 查看客服是否新回复过问题
     *
     * @return CsReplyCountsRequest
     */
    private CsReplyCountsRequest createCheckCountRequest() {
        CsReplyCountsRequest mRequest = new CsReplyCountsRequest(getActivity(), "app", PlatformConfig.Version.PACKAGE_VERSION, getMember().getUid(), CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")), getMember().getSign(),  getMember().getTimestamp(),getMember().getGameCode(),getParam("KEY_STRING_LANGUAGE"),"android");
        // onSuccess uses type 56 to recognise this response.
        mRequest.setReqType(56);
        return mRequest;
    }

    @Override
    public boolean autoControlDoor() {
        return false;
    }

    @Override
    public boolean loadImmediately() {
        return false;
    }
}
