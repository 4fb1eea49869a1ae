/*
 * Lays out a ViewPager as a full-width banner whose height keeps a fixed ratio to the available
 * width, and exposes the pager and that height to callers.
 */
package com.tortetec.app.support.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;

import librarys.utils.Screen;

public class GameBannerContainer extends LinearLayout {
    
    private ViewPager viewPager ;
    private int height ;
    
    public GameBannerContainer(Context context){
        super(context);
        init() ;
    }
    
    public GameBannerContainer(Context context,AttributeSet attrs){
        super(context, attrs);
        init() ;
    }
    
    private void init(){
        Drawable crossDrawable = getResources().getDrawable(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_close")) ;
        ImageView crossImageView = new ImageView(getContext()) ;
        crossImageView.setImageDrawable(crossDrawable);
        int imageWidth = crossImageView.getDrawable().getIntrinsicWidth() ;
        int[] screen=Screen.getAvailableScreen(getContext());
        // This is the width left after the close drawable's intrinsic width. Height is it divided
        // by 1.279 in portrait or 2.560 in landscape; e.g. (1080 - 60) / 1.279 = 797 px.
        int allWidth = screen[0]-imageWidth ;
        if(Screen.isPortrait(getContext())){
            height = (int)(allWidth/1.279);
        }else{
            height = (int)(allWidth/2.560);
        }
        viewPager = new ViewPager(getContext()) ;
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, height) ;
        addView(viewPager, p);
    }
    
    public ViewPager getViewPager(){
        return viewPager ;
    }
    
    /**
     * Returns the height computed in init, for callers that size banner pages to match.
     */
    public int getViewPagerHeight(){
        return height ;
    }
}
