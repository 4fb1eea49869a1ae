/*
 * Loads one kind of problem list page by page, ten items at a time, into a paging list view. The
 * kind comes from the KEY_STRING argument, and each page request sends it along with platform,
 * game and language values. Each successful response is appended to the adapter. currentPage
 * counts the last page received: it starts at -1, createRequest asks for the page after it, and
 * onSuccess advances it. Paging stops once a response reports a page index equal to the total page
 * count.
 */
package com.tortetec.app.support.module.cs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.constant.PlatformConfig;
import com.tortetec.app.support.fragment.CoerciveDoorFragment;
import com.tortetec.app.support.module.cs.adapter.ProblemsAdapter;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.widget.list.app.PagingListView;

import librarys.http.request.BaseRequest;
import librarys.http.request.ProblemRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.ProblemResponse;
import librarys.support.callback.OnPagingListener;

public class ProblemsFragment extends CoerciveDoorFragment {
    private ProblemsAdapter adapter;
    private PagingListView listView;
    private String type;
    private final String pageSize = "10";
    /**
     * -1 means no page has been received yet, so the first request asks for page 0.
     */
    private int currentPage = -1;

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_paging_list");
    }

    @Override
    protected void create(@Nullable View view, Bundle bundle) {
        super.create(view, bundle);

        // The arguments must contain KEY_STRING; the container fragment sets it for each tab.
        type = bundle.getString("KEY_STRING");
        listView = (PagingListView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "paging_listview"));
        adapter = new ProblemsAdapter(getActivity());
        listView.setOnPagingListener(new OnPagingListener() {
            @Override
            public void onPaging() {
                requestData(createRequest(currentPage));
            }
        });

        currentPage = -1;
        listView.setEnable(true);
        listView.setAdapter(adapter);
        requestData(createRequest(currentPage));
    }

    @Override
    public void onSuccess(int requestCode, BaseResponse baseResponse) {
        super.onSuccess(requestCode, baseResponse);
        ProblemResponse response = (ProblemResponse) baseResponse;
        adapter.appendProblems(response.getData());

        listView.completePaging();
        // Advanced only on success, so after a timeout or failure the next paging call asks for
        // the same page again.
        currentPage ++;
        // When the returned index equals totalPage, the list stops asking for more; for example,
        // with totalPage 3 paging ends once a response reports pageIndex 3.
        if(response.getPageInfo().getPageIndex() == response.getPageInfo().getTotalPage())
            listView.setEnable(false);
    }

    @Override
    public void onTimeout(int requestCode, BaseRequest baseRequest) {
        super.onTimeout(requestCode, baseRequest);
        listView.completePaging();
    }

    @Override
    public void onFailure(int requestCode, BaseRequest baseRequest) {
        super.onFailure(requestCode, baseRequest);
        listView.completePaging();
    }

    private ProblemRequest createRequest(int currentPage) {
        // Increments the parameter, not the field, so with currentPage at -1 the request asks for
        // page "0".
        currentPage ++;
        ProblemRequest request = new ProblemRequest(getActivity(),type, CommonUtil.addPrefixStringByName(getActivity(),"epd_platform",getParam("area")),"app", currentPage + "", pageSize,"phone"
                ,"android", getMember().getGameCode(),PlatformConfig.Version.PACKAGE_VERSION, getParam("KEY_STRING_LANGUAGE"));
        request.setReqType(3);
        return request;
    }

    @Override
    public boolean loadImmediately() {
        return true;
    }

    @Override
    public boolean autoControlDoor() {
        return true;
    }
}
