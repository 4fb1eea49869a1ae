/*
 * Loads the user's owned gifts page by page into one OwnedGiftAdapter, shown in a paging list in
 * portrait and in a paging grid otherwise. The orientation is read once in onCreate. Every later
 * method branches on that stored flag, so wiring, completing and disabling paging all target the
 * view that is visible. Paging starts at page 0, each success appends the page and advances the
 * counter, and paging is switched off when the server's page index equals its total page count.
 */
package com.tortetec.app.support.module.person.gift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.constant.PlatformConfig;
import com.tortetec.app.support.fragment.CoerciveDoorFragment;
import com.tortetec.app.support.module.person.gift.adapter.OwnedGiftAdapter;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.widget.list.app.GridListView;
import com.tortetec.app.support.widget.list.app.PagingListView;

import librarys.http.request.BaseRequest;
import librarys.http.request.GiftOwnedRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.GiftOwnedResponse;
import librarys.support.callback.OnPagingListener;
import librarys.utils.Screen;

public class OwnedGiftFragment extends CoerciveDoorFragment {

	public OwnedGiftFragment() {
		super();
		currentPage = 0;
	}
	
	/**
	 * Set in onCreate and not read again, so the view chosen in create stays the one the callbacks
	 * use.
	 */
	private boolean isPortrait;
	private PagingListView listView;
	private GridListView gridListView;
	private OwnedGiftAdapter adapter;
	/**
	 * Ten gifts are requested per page, sent as a string.
	 */
	private final String pageSize = "10";
	/**
	 * Counts from 0 here, whereas the claimable-gift list starts at 1.
	 */
	private int currentPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isPortrait = Screen.isPortrait(getActivity());
	}
	
	@Override
	protected int LayoutId() {
		return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_gift_owned");
	}

	@Override
	protected void create(@Nullable View view, Bundle arguments) {
		super.create(view, arguments);
		listView = (PagingListView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "paging_listview"));
		gridListView = (GridListView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "gridview"));
		adapter = new OwnedGiftAdapter(getActivity());
		// Only the visible view gets the paging listener and the adapter; the hidden one stays
		// unwired.
		if (isPortrait) {
			listView.setVisibility(View.VISIBLE);
			gridListView.setVisibility(View.GONE);
			listView.setOnPagingListener(new OnPagingListener() {
				
				@Override
				public void onPaging() {
					requestData(createRequest(currentPage));
				}
			});
			listView.setEnable(true);
			listView.setAdapter(adapter);
		} else {
			listView.setVisibility(View.GONE);
			gridListView.setVisibility(View.VISIBLE);
			gridListView.setOnPagingListener(new OnPagingListener() {
				
				@Override
				public void onPaging() {
					requestData(createRequest(currentPage));
				}
			});
			gridListView.setEnable(true);
			gridListView.setAdapter(adapter);
		}
		// Reset so that a rebuilt view reloads from the first page.
		currentPage = 0;
		requestData(createRequest(currentPage));
	}
	
	@Override
	public void onSuccess(int requestType, BaseResponse baseResponse) {
		super.onSuccess(requestType, baseResponse);
		// Every success is treated as an owned-gift page; request type 41 is the only type this
		// fragment sends.
		GiftOwnedResponse giftOwnedResponse = (GiftOwnedResponse)baseResponse;
		adapter.appendGifts(giftOwnedResponse.getData());
		if (isPortrait) {
			listView.completePaging();
		} else {
			gridListView.completePaging();
		}
		currentPage++;
		// The end test uses the page index reported by the server, not currentPage.
		if (giftOwnedResponse.getPageInfo().getPageIndex()==giftOwnedResponse.getPageInfo().getTotalPage()) {
			if (isPortrait) {
				listView.setEnable(false);
			} else {
				gridListView.setEnable(false);
			}
		}
	}
	
	@Override
	public void onTimeout(int requestType, BaseRequest baseRequest) {
		super.onTimeout(requestType, baseRequest);
		// Completing on timeout leaves currentPage as it is, so the next paging retries the same
		// page.
		if (isPortrait) {
			listView.completePaging();
		} else {
			gridListView.completePaging();
		}
	}
	
	@Override
	public void onFailure(int requestType, BaseRequest baseRequest) {
		super.onFailure(requestType, baseRequest);
		if (isPortrait) {
			listView.completePaging();
		} else {
			gridListView.completePaging();
		}
	}
	
	private GiftOwnedRequest createRequest(int currentPage) {
		GiftOwnedRequest giftOwnedRequest = new GiftOwnedRequest(getActivity(), 
				getMember().getUid(), getMember().getSign(), getMember().getTimestamp(), currentPage+"", pageSize, getMember().getAccountName(), "phone", 
				CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")), 
				getMember().getGameCode(), PlatformConfig.Version.PACKAGE_VERSION, getParam("KEY_STRING_LANGUAGE"), "" , "android");
		giftOwnedRequest.setReqType(41);
		return giftOwnedRequest;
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
