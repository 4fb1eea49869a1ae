/*
 * Shows one game's details: the Game passed under KEY_BEAN fills the title and info area at once,
 * while a detail request sent at the end of create supplies the banner images and description
 * through onSuccess. The title bar fades in as the scroll view moves, its opacity tied to how much
 * of the banner height has been scrolled. Download, website and fan-page taps are each tracked,
 * then start a download or open a web fragment through the hosting activity, which must implement
 * FragmentContainerManager.
 */
package com.tortetec.app.support.module.game;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.constant.Config;
import com.tortetec.app.support.constant.PlatformConfig;
import com.tortetec.app.support.fragment.CoerciveDoorFragment;
import com.tortetec.app.support.module.game.adapter.GameBannerAdapter;
import com.tortetec.app.support.module.web.SimpleWebFragment;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.utils.Transfer;
import com.tortetec.app.support.widget.GameBannerContainer;
import com.tortetec.app.support.widget.GameDetailContainer;
import com.tortetec.app.support.widget.gadget.button.ArrowButton;
import com.tortetec.app.support.widget.observable.ObservableScrollView;
import com.tortetec.app.support.widget.observable.ObservableScrollViewCallbacks;
import com.tortetec.app.support.widget.observable.ScrollState;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

import librarys.entity.game.Game;
import librarys.entity.game.GameDetail;
import librarys.http.request.GameDetailRequest;
import librarys.http.response.BaseResponse;
import librarys.http.response.GameDetailResponse;
import librarys.utils.AppUtils;
import librarys.utils.Screen;
import librarys.utils.TrackingUtils;

/**
 * 功能:游戏详情fragment
 */
public class GameDetailFragment extends CoerciveDoorFragment implements ObservableScrollViewCallbacks {

    private ArrowButton backArrow;
    private ObservableScrollView scrollView;
    private GameBannerContainer gameBannerContainer;
    private GameDetailContainer gameDetailContainer;
    private View titleBarView;
    private TextView titleView, descriptView;

    /**
     * Called by the ObservableScrollView that create registers this fragment with.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Any downward scroll shows the title in white on the primary colour; back at the top, bar
        // and text turn transparent and opacity resets to full, so the bar hides through its
        // colours rather than its alpha.
        if (scrollY > 0) {
            titleView.setTextColor(Color.WHITE);
            titleBarView.setBackgroundColor(getResources().getColor(EfunResourceUtil.findColorIdByName(getActivity(), "epd_primary")));
        } else {
            titleBarView.setBackgroundColor(Color.TRANSPARENT);
            titleView.setTextColor(Color.TRANSPARENT);
            ViewHelper.setAlpha(titleBarView, 1.0f);
        }

        // Opacity is the scrolled share of the banner height: with a 600px banner, scrollY 150
        // gives 0.25 and 600 gives 1. Past the banner the ratio exceeds 1 and is not applied, so
        // the last value set stays; at scrollY 0 the ratio is 0 and the 1.0 set above holds.
        float alpha = (float) scrollY / gameBannerContainer.getViewPagerHeight();
        if (0 < alpha && alpha <= 1) {
            ViewHelper.setAlpha(titleBarView, alpha);
        }
    }

    /**
     * Required by the callbacks interface; touch-down needs no handling here.
     */
    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Required by the callbacks interface; release and cancel need no handling here.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_game_detail");
    }

    @Override
    public void create(View view, Bundle arguments) {
        // The caller must put a Game under KEY_BEAN; it is final so the click handlers below can
        // read it.
        final Game game = (Game) arguments.getSerializable("KEY_BEAN");
        backArrow = (ArrowButton) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "back"));
        scrollView = (ObservableScrollView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "ob_scrollview"));
        gameBannerContainer = (GameBannerContainer) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "game_banner_container"));
        gameDetailContainer = (GameDetailContainer) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "game_detail_container"));
        titleBarView = view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "title"));
        titleView = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "title_text"));
        descriptView = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "description"));

        scrollView.setScrollViewCallbacks(this);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Transfer.finishFragment(getActivity());
            }
        });
        titleView.setText(game.getGameName());
        // The title starts transparent so it stays hidden until the first scroll colours it.
        titleView.setTextColor(Color.TRANSPARENT);
        // The adapter starts empty; onSuccess fills it once the detail request returns.
        bannerAdapter = new GameBannerAdapter(getActivity());
        gameBannerContainer.getViewPager().setAdapter(bannerAdapter);
        gameBannerContainer.getViewPager().setCurrentItem(0);
        gameDetailContainer.setInfos(game);

        gameDetailContainer.getDownloadView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three taps is tracked with the game name and the member's game code
                // before it acts.
                TrackingUtils.track("游戏", game.getGameName() + "-游戏详情页-下载", getMember().getGameCode());
                AppUtils.download(getActivity(), game.getAndroidDownload(), EfunResourceUtil.findStringIdByName(getActivity(), "epd_uninstalled_google_play"));

            }
        });
        gameDetailContainer.getWebsiteView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingUtils.track("游戏", game.getGameName() + "-游戏详情页-website", getMember().getGameCode());
                SimpleWebFragment mSimpleWebFragment = new SimpleWebFragment();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_STRING_TITLE", EfunResourceUtil.findStringByName(getActivity(), "epd_website"));
                bundle.putString("KEY_STRING_URL", game.getUrl());
                mSimpleWebFragment.setArguments(bundle);
                ((FragmentContainerManager) getActivity()).addFragment(mSimpleWebFragment, "web_common");
            }
        });
        gameDetailContainer.getFansPageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingUtils.track("游戏", game.getGameName() + "-游戏详情页-Facebook", getMember().getGameCode());
                SimpleWebFragment mSimpleWebFragment = new SimpleWebFragment();
                Bundle bundle = new Bundle();
                // The page title comes from the button's current text, so it reads "VK" once the
                // area check below has relabelled it.
                bundle.putString("KEY_STRING_TITLE", gameDetailContainer.getFansPageView().getText().toString());
                bundle.putString("KEY_STRING_URL", game.getFbUrl());
                mSimpleWebFragment.setArguments(bundle);
                ((FragmentContainerManager) getActivity()).addFragment(mSimpleWebFragment, "web_common");
            }
        });

        // The platform is the area parameter with the epd_platform prefix added by CommonUtil; the
        // request also carries the game code, the fixed os string, the package version and the
        // language parameter.
        GameDetailRequest gameDetailRequest = new GameDetailRequest(getActivity(),game.getGameCode(), CommonUtil.addPrefixStringByName(getActivity(),"epd_platform",getParam("area")), "android", PlatformConfig.Version.PACKAGE_VERSION,getParam("KEY_STRING_LANGUAGE"));
        gameDetailRequest.setReqType(21);

        // equals is called on the area parameter, so it must be present in the arguments.
        if (getParam("area").equals(Config.PlatformArea.PLATFORM_RU)){  //地区为俄文显示VK
            gameDetailContainer.getFansPageView().setText("VK");
        }

        requestData(gameDetailRequest);
    }

    private GameBannerAdapter bannerAdapter;

    @Override
    public void onSuccess(int requestType, BaseResponse baseResponse) {
        super.onSuccess(requestType, baseResponse);

        // Every successful response is cast to GameDetailResponse here, with no check of
        // requestType.
        GameDetail gameDetail = ((GameDetailResponse) baseResponse).getData();
        String[] imgUrl = null;
        // Portrait screens use the big image group, landscape screens the small one.
        if (Screen.isPortrait(getActivity())) {
            imgUrl = gameDetail.getBiggroup();
        } else {
            imgUrl = gameDetail.getSmallgroup();
        }

        ArrayList<String> banners = new ArrayList<String>(); //数据集合
        // Copies the URLs in order into the list handed to the adapter's refresh.
        for (int i = 0; i < imgUrl.length; i++) {
            banners.add(imgUrl[i]);
        }
        bannerAdapter.refresh(banners);
        descriptView.setText(gameDetail.getDescription());
    }

    /**
     * Both hooks return false here, where GameFragment returns true for both.
     */
    @Override
    public boolean loadImmediately() {
        return false;
    }

    @Override
    public boolean autoControlDoor() {
        return false;
    }
}
