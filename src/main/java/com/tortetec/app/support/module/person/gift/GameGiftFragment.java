/*
 * Lists claimable gifts in pages and lets the user claim one. create builds the adapter and paging
 * list, then requests page 1. Each page that succeeds is appended to both the local gifts list and
 * the adapter, advances currentPage, and switches paging off once the server reports the last
 * page. Clicking an item stores its position in current and sends a serial request; on code "1000"
 * the serial is toasted and that gift is marked as got. Both kinds of reply arrive in onSuccess
 * and are told apart by request type, 4 for a page and 42 for a claim.
 */
package com.tortetec.app.support.module.person.gift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.constant.PlatformConfig;
import com.tortetec.app.support.fragment.CoerciveDoorFragment;
import com.tortetec.app.support.module.person.gift.adapter.GameGiftAdapter;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.widget.list.app.PagingListView;

import java.util.ArrayList;

import librarys.entity.person.Gift;
import librarys.http.request.BaseRequest;
import librarys.http.request.GetGiftSerialRequest;
import librarys.http.request.GiftRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.GetGiftSerialResponse;
import librarys.http.response.GiftResponse;
import librarys.support.callback.OnPagingListener;
import librarys.utils.ToastUtils;
import librarys.utils.TrackingUtils;

public class GameGiftFragment extends CoerciveDoorFragment {
	
	public GameGiftFragment() {
		super();
		currentPage = 1;
	}
	
	private PagingListView listView;
	private GameGiftAdapter adapter;
	/**
	 * Two gifts are requested per page; the count is sent to the server as a string.
	 */
	private final String pageSize = "2";
	private int currentPage;
	/**
	 * Position of the gift whose claim was sent most recently; onSuccess reads it to know which
	 * gift to mark.
	 */
	private int current;
	/**
	 * Null until the first page arrives, then holds every loaded gift so that a clicked position
	 * can be looked up in it.
	 */
	private ArrayList<Gift> gifts;

	@Override
	protected int LayoutId() {
		return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_paging_list");
	}

	@Override
	protected void create(@Nullable View view, Bundle arguments) {
		super.create(view, arguments);
		listView = (PagingListView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "paging_listview"));
		adapter = new GameGiftAdapter(getActivity(), new GameGiftAdapter.giftGetNowOnClick() {
			
			@Override
			public void onClickItem(int position) {
				TrackingUtils.track("礼包中心", "礼包领取", getMember().getGameCode());
				current=position;
				requestDataWithDoor(createGetGiftRequest(position));
			}
		});
		listView.setOnPagingListener(new OnPagingListener() {
			
			@Override
			public void onPaging() {
				requestData(createRequest(currentPage));
			}
		});
		// Reset here as well as in the constructor, so that a rebuilt view starts again from page
		// 1.
		currentPage = 1;
		listView.setEnable(true);
		listView.setAdapter(adapter);
		requestData(createRequest(currentPage));
	}
	
	@Override
	public void onSuccess(int requestType, BaseResponse baseResponse) {
		super.onSuccess(requestType, baseResponse);
		if (requestType==4) {
			GiftResponse giftResponse = (GiftResponse)baseResponse;
			if(gifts == null) {
				gifts = giftResponse.getData();
			} else {
				gifts.addAll(giftResponse.getData());
			}
			adapter.appendGifts(giftResponse.getData());
			listView.completePaging();
			currentPage++;
			// Example: with totalPage 3, the success for page 3 moves currentPage to 4 and
			// disables paging on the list.
			if (giftResponse.getPageInfo().getPageIndex()==giftResponse.getPageInfo().getTotalPage()) {
				listView.setEnable(false);
			}
		} else if (requestType==42) {
			GetGiftSerialResponse giftSerialResponse = (GetGiftSerialResponse)baseResponse;
			if (giftSerialResponse.getData().getCode().equals("1000")) {
				ToastUtils.toast(getActivity(), giftSerialResponse.getData().getSerial());
				// Marks the gift locally and redraws the rows without reloading the page.
				gifts.get(current).setUserHasGot(1);
				adapter.refresh();
			}else {
				ToastUtils.toast(getActivity(), giftSerialResponse.getData().getMessage());
			}
		}
	}
	
	@Override
	public void onTimeout(int requestType, BaseRequest baseRequest) {
		super.onTimeout(requestType, baseRequest);
		// Paging is completed on timeout and on failure as well, so the list is not left waiting.
		// currentPage is unchanged, so the next paging asks for the same page again.
		listView.completePaging();
	}
	
	@Override
	public void onFailure(int requestType, BaseRequest baseRequest) {
		super.onFailure(requestType, baseRequest);
		listView.completePaging();
	}
	
	private GiftRequest createRequest(int currentPage) {
		GiftRequest giftRequest = new GiftRequest(getActivity(), 
				CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")), 
				currentPage+"", pageSize, getMember().getUid(), getMember().getSign(), getMember().getTimestamp(), getMember().getGameCode(), PlatformConfig.Version.PACKAGE_VERSION, getParam("KEY_STRING_LANGUAGE"), "android");
		giftRequest.setReqType(4);
		return giftRequest;
	}

	/**
	 * The goods type and game code come from the gift at the clicked position, so gifts must
	 * already hold that row.
	 */
	private GetGiftSerialRequest createGetGiftRequest(int postion) {
		GetGiftSerialRequest giftSerialRequest = new GetGiftSerialRequest(getActivity(), getMember().getUid(), 
				CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")), 
				gifts.get(postion).getGoodsType(), gifts.get(postion).getGameCode(), "android", "app", PlatformConfig.Version.PACKAGE_VERSION, getMember().getSign(), getMember().getTimestamp(), getParam("KEY_STRING_LANGUAGE"));
		giftSerialRequest.setReqType(42);
		return giftSerialRequest;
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
