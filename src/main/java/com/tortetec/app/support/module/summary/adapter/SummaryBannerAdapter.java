/*
 * Pager adapter that gives each banner one ImageView page, loading the portrait or landscape
 * picture URL through ImageLoader. Tapping a page sends a tracking event and opens a
 * SimpleWebFragment on the banner's URL inside the host activity. That activity must implement
 * FragmentContainerManager. refresh adds banners and tells the pager to redraw.
 */
package com.tortetec.app.support.module.summary.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.entrance.PlatformManager;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.module.web.SimpleWebFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import librarys.entity.summary.Banner;
import librarys.utils.Screen;
import librarys.utils.TrackingUtils;

/**
 * 专门给资讯写的Adapter
 */
public class SummaryBannerAdapter extends PagerAdapter
{
    private Context mContext;//上下文
    private ArrayList<Banner> banners;
    private DisplayImageOptions options;

    /**
     * 初始化参数
     *
     * @param context
     */
    public SummaryBannerAdapter(Context context)
    {
        this.mContext = context;
        this.banners = new ArrayList<Banner>();
        // Images are cached on disk but not in memory, so a page built again reads its picture
        // back from disk.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * 刷新
     *
     * @param data
     */
    public void refresh(ArrayList<Banner> data)
    {
        // Appends to the current banners, so passing the same list twice makes duplicate pages.
        banners.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The page key is the ImageView returned by instantiateItem, so removing that object takes
        // the page off the pager.
        container.removeView((View) object);
    }

    @Override
    public int getCount()
    {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Orientation is checked when the page is built: portrait uses getPic, any other
        // orientation uses getIpic.
        if (Screen.isPortrait(mContext)) {
        ImageLoader.getInstance().displayImage(banners.get(position).getPic(), iv, options);
        }
        else
        {
            ImageLoader.getInstance().displayImage(banners.get(position).getIpic(), iv, options);
        }
        container.addView(iv, 0);
        //轮播图广告点击
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SimpleWebFragment mSimpleWebFragment = new SimpleWebFragment();
                Bundle bundle = new Bundle();
                // These keys are the ones the web fragment reads in create; "summary" under
                // KEY_FROM gives its title bar the primary color.
                bundle.putString("KEY_STRING_TITLE", EfunResourceUtil.findStringByName(mContext, "epd_summary"));
                bundle.putString("KEY_STRING_URL", banners.get(position).getUrl());
                bundle.putString("KEY_FROM","summary");
                mSimpleWebFragment.setArguments(bundle);
                // Tracks the label "PIC-banner-" plus the banner title with the member's game
                // code. The context is then cast to FragmentContainerManager to push the page.
                TrackingUtils.track("资讯", "PIC-banner-" + banners.get(position).getTitle(),
                        PlatformManager.getInstance().getMember().getGameCode());
                ((FragmentContainerManager)mContext).addFragment(mSimpleWebFragment, "web_common");


            }
        });
        return iv;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Matches the page to its key by the view itself, since instantiateItem returns the
        // ImageView as the key.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader)
    {
    }

    /**
     * No pager state is saved, and restoreState ignores what it is given.
     */
    @Override
    public Parcelable saveState()
    {
        return null;
    }

}
