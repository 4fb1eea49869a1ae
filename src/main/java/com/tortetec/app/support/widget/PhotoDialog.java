/*
 * Shows a dialog with one image, loaded from a URL by Universal Image Loader into the "photo_img"
 * view of a given layout. The constructors store the layout, URL and resource context. onCreate
 * then sets the layout, finds the view and starts the load, so layoutRes and mUrl must already be
 * set by then. Only the four-argument constructor with a separate resource context builds display
 * options.
 */
package com.tortetec.app.support.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.talnora.core.tools.EfunResourceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/*******************************************************************************
 * Description: 点击图片放大
 *******************************************************************************/
public class PhotoDialog extends Dialog {

    private int layoutRes;
    private Context mContext;
    private String mUrl;

    private ImageView img;
    private DisplayImageOptions options;

    public PhotoDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The dialog is built on context, but every resource lookup uses cont.
     */
    public PhotoDialog(Context context, int resLayout, Context cont, String url) {
        super(context);
        this.layoutRes = resLayout;
        this.mContext = cont;
        this.mUrl = url;
        // One drawable, "epd_game_bg", is shown for an empty URL, while loading and on failure.
        // Loaded images are kept in both the memory and disk caches.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(
                        EfunResourceUtil.findDrawableIdByName(cont,
                                "epd_game_bg"))
                .showImageOnFail(
                        EfunResourceUtil.findDrawableIdByName(cont,
                                "epd_game_bg"))
                .showImageOnLoading(
                        EfunResourceUtil.findDrawableIdByName(cont,
                                "epd_game_bg")).cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    public PhotoDialog(Context context, int theme, int resLayout, String url) {
        super(context, theme);
        this.mContext = context;
        this.layoutRes = resLayout;
        this.mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(layoutRes);
        // Being cancelable lets back press dismiss the enlarged image.
        this.setCancelable(true);
        img = (ImageView) findViewById(EfunResourceUtil.findViewIdByName(
                mContext, "photo_img"));
        // The load runs asynchronously after onCreate. ImageLoader's shared instance must be
        // configured before this call.
        ImageLoader.getInstance().displayImage(mUrl, img, options);
    }
}
