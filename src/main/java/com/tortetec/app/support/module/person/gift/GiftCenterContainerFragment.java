/*
 * Hosts the gift center as a pager with two tabs: position 0 shows claimable gifts
 * (GameGiftFragment) and position 1 the user's owned gifts (OwnedGiftFragment). Tab titles come
 * from the epd_gift_title_kinds string array. A back arrow closes the screen through
 * Transfer.finishFragment.
 */
package com.tortetec.app.support.module.person.gift;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.fragment.BaseFragment;
import com.tortetec.app.support.module.adapter.NavigationAdapter;
import com.tortetec.app.support.utils.Transfer;
import com.tortetec.app.support.widget.gadget.button.ArrowButton;

public class GiftCenterContainerFragment extends BaseFragment {

	public GiftCenterContainerFragment() {
		super();
	}

	private ViewPager pager;
	private ArrowButton backArrow;
	private NavigationAdapter pagerAdapter;
	
	@Override
	protected int LayoutId() {
		return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_gift_center_container");
	}

	@Override
	protected void create(View view, Bundle arguments) {
		initView(view);
	}
	
	private void initView(View view) {
		Fragment gameGiftFragment = new GameGiftFragment();
		Fragment ownedGiftFragment = new OwnedGiftFragment();
		// The keys give each fragment's tab position.
		SparseArray<Fragment> pages = new SparseArray<Fragment>();
		pages.put(0, gameGiftFragment);
		pages.put(1, ownedGiftFragment);
		// The child fragment manager is used because both tab fragments are nested inside this
		// fragment.
		pagerAdapter = new NavigationAdapter(getChildFragmentManager(), getResources().getStringArray(EfunResourceUtil.findArrayIdByName(getActivity(), "epd_gift_title_kinds")), pages);
		pager = (ViewPager) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "viewpager"));
		pager.setAdapter(pagerAdapter);
		PagerTabStrip slidingTabLayout = (PagerTabStrip) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "sliding_tabs"));
		// Only the indicator colour is set here; the strip draws its titles from the pager's
		// adapter.
		slidingTabLayout.setTabIndicatorColorResource(EfunResourceUtil.findColorIdByName(getActivity(), "epd_white"));
		
		backArrow = (ArrowButton) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "back"));
		backArrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Transfer.finishFragment(getActivity());
			}
		});
	}
	

}
