/*
 * Builds a vertical screen with a title bar on top and a WebView filling the rest, all laid out
 * from the constructor through init. The title comes from getTitleView, which subclasses can
 * override. The WebView sits inside an inner vertical container sized to fill the remaining space.
 * Callers reach the views through getWebView and getBackIV, for example to load a page or wire the
 * back image.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseTitleView;

public class BaseWebView extends BaseLinearLayout{

	private BaseTitleView mTitleView;
	private WebView mWebView;
	
	public BaseWebView(Context context) {
		super(context);
		init();
	}

	private void init(){
		
		// 背景设置
		this.setBackgroundColor(color(Constant.ViewColor.COLORS_BACKGROUND));
		// 内容设置
		this.setOrientation(LinearLayout.VERTICAL);
		
		 // 内容设置
		LinearLayout mContainerLayout = new LinearLayout(mContext);
		mContainerLayout.setOrientation(LinearLayout.VERTICAL);
		
		// 标题设置
		int height = (int) (Constant.ViewSize.TITLE_HEIGHT[index] * mHeight);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		params.setMargins(0, marginSize / 2, 0, 0);
		// getTitleView runs during construction, so an override in a subclass executes before that
		// subclass's own field initializers have run.
		mTitleView = getTitleView();
		if(mTitleView != null){
			this.addView(mTitleView, params);
		}
		
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(mContainerLayout, params);
		
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mWebView = new WebView(mContext);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Wide viewport plus overview mode lays the page out at its own viewport width and then
		// zooms out so it fits the view.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
		// to another app.
		mWebView.setWebViewClient(new WebViewClient());
		mContainerLayout.addView(mWebView, params);
	}
	
	public BaseTitleView getTitleView() {
		return new BaseTitleView(mContext) {
			int width = 0;
			int height = 0;
			@Override
			public boolean hasSetButton() {
				return false;
			}
			
			@Override
			public int[] getBackSize() {
				// The back icon is square: with mHeight 800 and a table entry of 0.06 it is 48 by
				// 48.
				height = (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
				width = height;
				return new int[] { width, height };
			}
			
			@Override
			public String titleName() {
				return "title_web";
			}
		};
	}
	
	public WebView getWebView(){
		return mWebView;
	}
	
	public ImageView getBackIV(){
		return mTitleView.backIV;
	}
}
