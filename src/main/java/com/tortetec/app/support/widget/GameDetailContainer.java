/*
 * Builds a horizontal game detail row made of a square icon sized from the screen, followed by an
 * inflated epd_game_detail_others layout whose text views are found by id. setInfos fills the
 * name, version and package size from a Game and loads its small picture into the icon. The
 * website, fans page and download views are left to callers through the getters.
 */
package com.tortetec.app.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import librarys.entity.game.Game;
import librarys.utils.Screen;

public class GameDetailContainer extends LinearLayout {
    
    private ImageView iconView ;
    private TextView gameNameView , gameVersionView , packageSizeView , downloadView;
    private TextView websiteView , fansPageView ;
    
    public GameDetailContainer(Context context){
        super(context);
        init() ;
    }
    
    public GameDetailContainer(Context context,AttributeSet attrs){
        super(context, attrs);
        init() ;
    }
    
    private void init(){
        // Number of icons that fit across the shorter screen side: 7 or 8 on tablets in portrait
        // or landscape, and 4 or 4.3 on phones.
        float iconEach = 0 ;
        if(Screen.isTablet(getContext())){
            if(Screen.isPortrait(getContext())){
                iconEach = 7 ;
            }else{
                iconEach = 8 ;
            }
        }else{
            if(Screen.isPortrait(getContext())){
                iconEach = 4 ;
            }else{
                iconEach = 4.3f ;
            }
        }
        int[] screen=Screen.getAvailableScreen(getContext());
        // E.g. a 1080 x 1920 phone gives 1080 / 4 = 270 px in portrait and 1080 / 4.3 = 251 px in
        // landscape.
        int iconSize = (int) (Math.min(screen[0], screen[1])/iconEach) ;
        iconView = new ImageView(getContext()) ;
        // Placeholder shown until setInfos loads the game's picture.
        iconView.setImageResource(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_game_bg"));
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(iconSize, iconSize);
        addView(iconView, p);
        
        LinearLayout centerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                EfunResourceUtil.findLayoutIdByName(getContext(), "epd_game_detail_others"), null);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The same epd_size_10 pixel margin is used on all four sides, and vertical centering
        // lines the text block up with the icon.
        int margin = getResources().getDimensionPixelSize(
                EfunResourceUtil.getResourcesIdByName(getContext(), "dimen", "epd_size_10"));
        layoutParams1.setMargins(margin, margin, margin, margin);
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        addView(centerLayout, layoutParams1);
        gameNameView = (TextView) centerLayout.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "name"));
        gameVersionView = (TextView) centerLayout.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "version"));
        packageSizeView = (TextView) centerLayout.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "size"));
        downloadView = (TextView) centerLayout.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "download"));
        websiteView = (TextView) centerLayout.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "website"));
        fansPageView = (TextView) centerLayout.findViewById(EfunResourceUtil.findViewIdByName(getContext(), "fans_page"));
    }
    
    /**
     * Each label is a localized prefix, a space, the value and a trailing space. The game must be
     * non-null, since its getters are called directly.
     */
    public void setInfos(Game game){
        gameNameView.setText(game.getGameName()); 
        gameVersionView.setText(EfunResourceUtil.findStringByName(getContext(), "epd_version")+" "+game.getVersion()+" ");
        packageSizeView.setText(EfunResourceUtil.findStringByName(getContext(), "epd_package_size")+" "+game.getPackageSize()+" ");
        // epd_game_bg is shown for an empty URI, for a failed load and while loading; the image is
        // cached on disk but not in memory.
        ImageLoader.getInstance().displayImage(game.getSmallpic(), iconView,new DisplayImageOptions
                .Builder().showImageForEmptyUri(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_game_bg"))
                .showImageOnFail(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_game_bg"))
                .showImageOnLoading(EfunResourceUtil.findDrawableIdByName(getContext(), "epd_game_bg"))
                .cacheInMemory(false).cacheOnDisk(true).build());
    }
    
    /**
     * setInfos does not touch this view, so callers fill it and attach handlers.
     */
    public TextView getWebsiteView(){
        return websiteView ;
    }
    
    public TextView getFansPageView(){
        return fansPageView ;
    }

    public TextView getDownloadView() {
        return downloadView;
    }
    
}
