/*
 * Serves one full-size, cropped ImageView per URL to a ViewPager. Each image is loaded by
 * Universal Image Loader, and the view itself serves as the key for its page.
 */
package com.tortetec.app.support.module.game.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The screenshots of a game, one a page.
 */
public class GameBannerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<String> urls = new ArrayList<String>();

    public GameBannerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The URLs are copied into this adapter's own list, so changes the caller makes to data
     * afterwards have no effect here.
     */
    public void refresh(ArrayList<String> data) {
        urls.clear();
        urls.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The load is asynchronous, so the page appears at once and the image fills in when it
        // arrives.
        ImageLoader.getInstance().displayImage(urls.get(position), image);
        container.addView(image);
        // The returned view is the page key, which is why isViewFromObject compares by identity
        // and destroyItem removes that same view.
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
