/*
 * Login-choice screen without a title bar. mContainerLayout stacks three BaseButtonView entries
 * and a Google SignInButton, each one input-item tall. The logo is inserted at index 0 after the
 * buttons, so it appears on top. A list from Controls can hide facebookButton and macButton, and
 * the getters expose the buttons so callers can attach handlers.
 */
package com.talnora.os.ui.view.logo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.os.constant.Constant;
import com.talnora.os.control.Controls;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseTitleView;
import com.google.android.gms.common.SignInButton;

public class GoogleLogoView extends BaseFrameLayout{

	private BaseButtonView facebookButton;
	private BaseButtonView macButton;
	private BaseButtonView forMoreButton;
	private SignInButton googleButton;
	
	public GoogleLogoView(Context context) {
		super(context);
		// This runs after BaseFrameLayout's constructor, so mContainerLayout and the inherited
		// sizes already exist.
		init();
	}

	private void init() {
		initButtonViews();
		
		int sHeight = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, sHeight);
		// All four buttons hold this same params instance, so it must not be mutated afterwards;
		// the logo gets a new instance instead.
		params.setMargins(marginSize, marginSize, marginSize, 0);
		mContainerLayout.addView(facebookButton, params);
		mContainerLayout.addView(macButton,params);
		mContainerLayout.addView(forMoreButton, params);
		mContainerLayout.addView(googleButton,params);
		
		//添加logo图片
		
		ImageView logoIV = new ImageView(mContext);
		logoIV.setBackgroundResource(createDrawable("efun_logo"));
		// Landscape halves the logo height. For example, mHeight 720 and a LOGO_HEIGHT factor of
		// 0.2 give 72 pixels in landscape and 144 in portrait. The width is then height times
		// LOGO_WIDTH.
		if(!isPortrait){
			sHeight = (int) (mHeight * 0.50 * Constant.ViewSize.LOGO_HEIGHT[index]);
		}else{
			sHeight = (int) (mHeight * Constant.ViewSize.LOGO_HEIGHT[index]);
		}
		int sWidth = (int) (sHeight * Constant.ViewSize.LOGO_WIDTH[index]);
		params = new LinearLayout.LayoutParams(sWidth, sHeight);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		if(isPortrait){
			params.topMargin = marginSize * 6;
		}else{
			params.topMargin = marginSize * 2;
		}
		mContainerLayout.addView(logoIV, 0, params);
		//控制游戏里第三方
		if(Controls.instance().getThirdLoginBtnGone() != null && Controls.instance().getThirdLoginBtnGone().length != 0){
			String[] btnGone = Controls.instance().getThirdLoginBtnGone();
			for(int i = 0;i < btnGone.length;i++){
				if(btnGone[i].equals("fb")){
					facebookButton.setVisibility(View.GONE);
				}else if(btnGone[i].equals("mac")){
					macButton.setVisibility(View.GONE);
				}
			}
		}
	}

	private void initButtonViews() {
		facebookButton = new BaseButtonView(mContext);
		facebookButton.setBtnType(BaseButtonView.BUTTON_TYPE_ALL);
		facebookButton.setContentName("button_facebook");
		// SignInButton is not a BaseButtonView, so it gets neither the shared background nor
		// invalidateView.
		googleButton = new SignInButton(mContext);
		googleButton.setSize(SignInButton.SIZE_WIDE);
		macButton = new BaseButtonView(mContext);
		macButton.setBtnType(BaseButtonView.BUTTON_TYPE_ALL);
		macButton.setContentName("button_mac");
		forMoreButton = new BaseButtonView(mContext);
		forMoreButton.setBtnType(BaseButtonView.BUTTON_TYPE_ALL);
		forMoreButton.setContentName("button_for_more_account");
		
		facebookButton.setBackgroundResource(createDrawable("efun_third_btn_selecter"));
		// invalidateView must come after the setters, because only it builds the title child from
		// the stored key.
		facebookButton.invalidateView();
		macButton.setBackgroundResource(createDrawable("efun_third_btn_selecter"));
		macButton.invalidateView();
		forMoreButton.setBackgroundResource(createDrawable("efun_third_btn_selecter"));
		forMoreButton.invalidateView();
	}

	@Override
	public BaseTitleView getTitleView() {
		// Returning null makes BaseFrameLayout skip the title bar, so getBackIV and getSetIV
		// return null for this screen.
		return null;
	}
	
	public BaseButtonView getFacebookButton(){
		return facebookButton;
	}
	public BaseButtonView getMacButton(){
		return macButton;
	}
	public BaseButtonView getForMoreButton(){
		return forMoreButton;
	}
	public SignInButton getGoogleButton(){
		return googleButton;
	}
	
}
