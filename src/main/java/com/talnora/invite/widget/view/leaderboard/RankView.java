/*
 * A rank badge that stacks a background image, a rank number and a highlight image inside an
 * inflated FrameLayout. The highlight is drawn on top and hidden by default. The background
 * setters are overridden to put images into the background ImageView instead of setting this
 * view's own background. The text setters pass values to the rank TextView, and resetTextStyle
 * restores the size captured at init along with white text.
 */
package com.talnora.invite.widget.view.leaderboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

public class RankView extends LinearLayout {
	private static String TAG = "RankView";
	private FrameLayout container;
	private ImageView background;
	private TextView rankText;
	private ImageView highlightPic;
	private float defaultTextSize;
	public RankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		EfunLogUtil.logI(TAG,"[RankView] constructor x x");
		init(context);
	}
	
	public RankView(Context context) {
		super(context);
		EfunLogUtil.logI(TAG,"[RankView] constructor x");
		init(context);
	}


	
	
	/**
	 * Both constructors call this. Each call inflates the layout and adds another container to
	 * this view.
	 */
	public void init(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		container = (FrameLayout)inflater.inflate(EfunResourceUtil.getResourcesIdByName(context, "layout", "com_talnora_invite_friendlist_fragment_rankview"), null);
		background = (ImageView)container.findViewById(
				EfunResourceUtil.getResourcesIdByName(context, "id", "com_talnora_invite_friendlist_fragment_rankview_background"));
		final View backgroundContainer = container.findViewById(
				EfunResourceUtil.getResourcesIdByName(context, "id", "com_talnora_invite_friendlist_fragment_rankview_background_container"));
		ViewTreeObserver vto = backgroundContainer.getViewTreeObserver(); 
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() { 
            	backgroundContainer.getMeasuredHeight();  
            	backgroundContainer.getMeasuredWidth();  
                return true; 
            }
		});
		rankText = (TextView)container.findViewById(
				EfunResourceUtil.getResourcesIdByName(context, "id", "com_talnora_invite_friendlist_fragment_rankview_ranknumber"));
		// An ARGB value with full alpha, so the rank number starts opaque white. resetTextStyle
		// sets the same value again.
		rankText.setTextColor(0xFFFFFFFF);
		// Captured in pixels from the layout's size before any caller changes it. resetTextStyle
		// restores it in PX units so the original size comes back exactly.
		defaultTextSize = rankText.getTextSize();
		highlightPic = (ImageView)container.findViewById(
				EfunResourceUtil.getResourcesIdByName(context, "id", "com_talnora_invite_friendlist_fragment_rankview_highlight_pic"));
		// bringToFront moves the highlight to the end of its parent's child order, so it draws
		// over the background image and the number.
		highlightPic.bringToFront();
		initDefaultDisplay();
		LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		addView(container,params);
	}
	
	private void initDefaultDisplay(){
		setHighligtVisiable(false);
	}
	
	public void setText(String text){
		rankText.setText(text);
	}

	public void setTextSize(float size){
		// The size is taken in dip. For example, 14 on a screen with density 3 gives 42px.
		// resetTextStyle later goes back to the pixel value read in init, not to the last value
		// set here.
		rankText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}
	
	/**
	 * Overrides View.setBackgroundResource and sets the background ImageView's image, so this
	 * view's own background is left unchanged.
	 */
	public void setBackgroundResource(int resid){
		background.setImageResource(resid);
	}
	
	/**
	 * Overrides View.setBackgroundDrawable in the same way and routes the drawable into the
	 * background ImageView.
	 */
	public void setBackgroundDrawable(Drawable drawable){
		background.setImageDrawable(drawable);
	}
	
	public void setBackgroundBitmap(Bitmap bm){
		background.setImageBitmap(bm);
	}
	
	public void setHighlightDrawable(Drawable drawable){
		highlightPic.setImageDrawable(drawable);
	}
	
	public void setHighlightBitmap(Bitmap bm){
		highlightPic.setImageBitmap(bm);
	}
	
	public void setHighlightResource(int resid){
		highlightPic.setImageResource(resid);
	}
	
	public void setTextColor(int color){
		rankText.setTextColor(color);
	}

	/**
	 * Undoes setTextSize and setTextColor together. The size uses PX because defaultTextSize was
	 * read with getTextSize, which returns pixels.
	 */
	public void resetTextStyle(){
		rankText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
		rankText.setTextColor(0xFFFFFFFF);
	}
	
	/**
	 * Hiding uses INVISIBLE instead of GONE, so the FrameLayout keeps its measured size whether or
	 * not the highlight shows.
	 */
	public void setHighligtVisiable(boolean visiable){
		if(visiable){
			highlightPic.setVisibility(View.VISIBLE);
		}else{
			highlightPic.setVisibility(View.INVISIBLE);
		}
	}
	
	
}
