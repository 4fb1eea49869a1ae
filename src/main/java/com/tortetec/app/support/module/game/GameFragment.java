/*
 * Lists games in a paged grid: create sizes the grid for the device and requests page 1, and the
 * grid's paging callback asks for further pages. onSuccess replaces the adapter's contents for
 * page 1 and appends them after that, then advances currentPage and turns paging off once the
 * server reports the last page. Timeouts, failures and lost connections only end the paging state,
 * leaving currentPage unchanged so the next paging call asks for the same page again. Tapping a
 * game tracks it and opens GameDetailFragment with that game under KEY_BEAN.
 */
package com.tortetec.app.support.module.game;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.constant.PlatformConfig;
import com.tortetec.app.support.fragment.CoerciveDoorFragment;
import com.tortetec.app.support.module.game.adapter.GameAdapter;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.widget.list.app.GridListView;

import librarys.entity.game.Game;
import librarys.http.request.BaseRequest;
import librarys.http.request.GameRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.GameResponse;
import librarys.support.callback.OnPagingListener;
import librarys.utils.Screen;
import librarys.utils.TrackingUtils;

public class GameFragment extends CoerciveDoorFragment {

    private GridListView gridView;
    private GameAdapter adapter;
    /**
     * The next page to request, starting at 1; only onSuccess advances it.
     */
    private int currentPage = 1;
    /**
     * Sent as a string: six by default, nine for tablets in portrait, where three columns make
     * three full rows.
     */
    private String pageSize = "6";

    @Override
    public int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_game");
    }

    @Override
    public void create(View view, Bundle arguments) {
        // Reset so a fresh create starts from page 1 and its first result replaces the list rather
        // than appending.
        currentPage = 1;
        gridView = (GridListView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "gridview"));
        adapter = new GameAdapter(getActivity());
        gridView.setEnable(true);
        // Tablets get three columns in both orientations; phones get one column in portrait and
        // keep the layout's own count in landscape.
        if (Screen.isTablet(getActivity())) {
            if (Screen.isPortrait(getActivity())) {
                gridView.setNumColumns(3);
                pageSize = "9";
            } else {
                gridView.setNumColumns(3);
            }
        } else {
            if (Screen.isPortrait(getActivity())) {
                gridView.setNumColumns(1);
            }
        }

        gridView.setAdapter(adapter);
        gridView.setOnPagingListener(new OnPagingListener() {
            @Override
            public void onPaging() {
                // Requests currentPage, which onSuccess has already moved past the last loaded
                // page.
                GameRequest request = createRequest(currentPage);
                requestData(request);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Game game = (Game) parent.getAdapter().getItem(position);
                TrackingUtils.track("游戏", game.getGameName() + "-游戏详情", getMember().getGameCode());
                GameDetailFragment gameDetailFragment = new GameDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_BEAN", game);
                gameDetailFragment.setArguments(bundle);
                ((FragmentContainerManager) getActivity()).addFragment(gameDetailFragment, "game_detail");
            }
        });
        GameRequest request = createRequest(currentPage);
        requestData(request);
    }

    @Override
    public void onSuccess(int requestType, BaseResponse baseResponse) {
        super.onSuccess(requestType, baseResponse);
        GameResponse response = (GameResponse) baseResponse;
        // Page 1 replaces, later pages append; after pages 1 and 2 load, currentPage is 3 and the
        // next paging call asks for page 3.
        if (currentPage == 1) {
            adapter.refreshGames(response.getData());
        } else if (currentPage > 0) {
            adapter.appendGames(response.getData());
        }
        gridView.completePaging();
        currentPage += 1;
        // Paging stops when the returned pageIndex equals totalPage, for example page 4 of 4.
        if (response.getPageInfo().getPageIndex() == response.getPageInfo().getTotalPage()) {
            gridView.setEnable(false);
        }
    }

    @Override
    public void onTimeout(int requestType, BaseRequest baseRequest) {
        super.onTimeout(requestType, baseRequest);
        // Ends the paging state without advancing currentPage, so the same page is requested again
        // next time.
        gridView.completePaging();
    }

    @Override
    public void onFailure(int requestType, BaseRequest baseRequest) {
        super.onFailure(requestType, baseRequest);
        gridView.completePaging();
    }

    @Override
    public void unConnected(int requestType, BaseRequest baseRequest) {
        super.unConnected(requestType, baseRequest);
        gridView.completePaging();
    }

    private GameRequest createRequest(int currentPage) {
        // Page number and size are sent as strings, together with the prefixed area platform, the
        // member's game code, the package version, the language and the fixed os name.
        GameRequest request = new GameRequest(getActivity(), currentPage + "", pageSize, CommonUtil.addPrefixStringByName(getActivity(), "epd_platform", getParam("area")),
                getMember().getGameCode(), PlatformConfig.Version.PACKAGE_VERSION, getParam("KEY_STRING_LANGUAGE"), "android");
        // Every list request is tagged type 2.
        request.setReqType(2);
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
