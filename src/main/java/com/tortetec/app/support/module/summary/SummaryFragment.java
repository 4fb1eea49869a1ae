/*
 * Fills the news tab by chaining page requests, ten items each, starting at page 1. Every answer
 * appends its items to the list. Only the first page's answer refreshes the banners. While the
 * answer's page index is below its total page count, the next page is requested at once. With
 * three pages, the answer to page 1 sets the banners and asks for 2, the answer to 2 asks for 3,
 * and the answer to 3 stops.
 */
package com.tortetec.app.support.module.summary;

import android.os.Bundle;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.constant.PlatformConfig;
import com.tortetec.app.support.fragment.CoerciveDoorFragment;
import com.tortetec.app.support.module.summary.adapter.SummaryAdapter;
import com.tortetec.app.support.module.summary.adapter.SummaryBannerAdapter;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.widget.SummaryContainer;

import librarys.http.request.SummaryRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.SummaryResponse;

/**
 * The news tab: the banners above the news list, whose pages (from 1) are loaded one after another.
 */
public class SummaryFragment extends CoerciveDoorFragment {
    private SummaryBannerAdapter bannerAdapter;
    private SummaryAdapter adapter;
    /**
     * Read by createRequest, so it must hold the page to ask for before each request is built.
     */
    private int currentPage;

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_summary");
    }

    @Override
    protected void create(View view, Bundle bundle) {
        super.create(view, bundle);
        SummaryContainer container = (SummaryContainer) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "summary_container"));
        bannerAdapter = new SummaryBannerAdapter(getActivity());
        container.getViewPager().setAdapter(bannerAdapter);
        adapter = new SummaryAdapter(getActivity());
        container.getSummaryList().setAdaper(adapter);
        // Set before the first request, and before the first answer, whose check for page 1
        // decides whether the banners are refreshed.
        currentPage = 1;
        requestData(createRequest());
    }

    @Override
    public void onSuccess(int requestType, BaseResponse<?> baseResponse) {
        super.onSuccess(requestType, baseResponse);
        SummaryResponse response = (SummaryResponse) baseResponse;
        // Later pages carry no banners for this list, so only the first answer replaces them.
        if (currentPage == 1) {
            bannerAdapter.refresh(response.getBanners());
        }
        adapter.appendSummarys(response.getData());
        // An example: pageIndex 2 of totalPage 3 moves currentPage to 3 and asks again, while 3 of
        // 3 ends the chain.
        if (response.getPageInfo().getPageIndex() < response.getPageInfo().getTotalPage()) {
            currentPage++;
            requestData(createRequest());
        }
    }

    private SummaryRequest createRequest() {
        // The page number goes as text, with a fixed page size of "10".
        SummaryRequest request = new SummaryRequest(getActivity(), getMember().getGameCode(), CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),
                currentPage + "", "10", getParam("KEY_STRING_LANGUAGE"), PlatformConfig.Version.PACKAGE_VERSION, "android");
        request.setReqType(1);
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
