/*
 * Hosts three tabs of problem lists, each a ProblemsFragment that differs only in the type code
 * passed in its arguments. create builds the three pages and hands them, with the titles from the
 * epd_cs_problem_kinds array, to a NavigationAdapter on the child fragment manager. It then
 * attaches that adapter to the ViewPager and wires the back arrow to close the screen.
 */
package com.tortetec.app.support.module.cs;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class ProblemsContainerFragment extends BaseFragment {

    /**
     * Type codes stored under KEY_STRING; ProblemsFragment reads that value and sends it as the
     * type of its request.
     */
    private String TYPE_POP = "109";
    private String TYPE_RCG = "101";
    private String TYPE_LOR = "102";

    private ViewPager pager;
    private NavigationAdapter pagerAdapter;
    private ArrowButton backArrow;

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_cs_problem_container");
    }

    @Override
    protected void create(@Nullable View view, Bundle arguments) {
        ProblemsFragment fragmentPOP = new ProblemsFragment();
        Bundle b0 = new Bundle();
        b0.putString("KEY_STRING", TYPE_POP);
        fragmentPOP.setArguments(b0);

        ProblemsFragment fragmentLOR = new ProblemsFragment();
        Bundle b1 = new Bundle();
        b1.putString("KEY_STRING", TYPE_LOR);
        fragmentLOR.setArguments(b1);

        ProblemsFragment fragmentRCG = new ProblemsFragment();
        Bundle b2 = new Bundle();
        b2.putString("KEY_STRING", TYPE_RCG);
        fragmentRCG.setArguments(b2);

        // Keys 0 to 2 set the tab order POP, LOR, RCG, which is not the order in which the type
        // constants are declared.
        SparseArray<Fragment> pages = new SparseArray<>();
        pages.put(0, fragmentPOP);
        pages.put(1, fragmentLOR);
        pages.put(2, fragmentRCG);

        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter =
                new NavigationAdapter(getChildFragmentManager(), getResources().getStringArray(EfunResourceUtil.findArrayIdByName(getActivity(), "epd_cs_problem_kinds")), pages);
        pager = (ViewPager) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "viewpager"));
        pager.setAdapter(pagerAdapter);

        PagerTabStrip slidingTabLayout = (PagerTabStrip) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "sliding_tabs"));
        // Only the indicator colour is set here; the strip takes its titles from the pager's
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
