/*
 * Lays out a bind-account form: a four-field input block followed by a row holding two buttons,
 * one at the left and one pinned right. init builds the inputs through getInputLayout and creates
 * both buttons through initButtonViews. It then places the buttons in a RelativeLayout row, so
 * they must exist before that row is filled. The view wires no click handling itself. It only
 * exposes its input block and buttons through getters, leaving the actions to callers.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;
import com.talnora.os.ui.view.base.BaseTitleView;

/**
 * 绑定账号主页面
 */
public class BindAccountView extends BaseFrameLayout {

	// View项
	private BaseButtonView mBindFacebookBtn;
	private BaseButtonView mBindMacBtn;
	private BaseInputView mInputLayoutView;

	public BindAccountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BindAccountView(Context context) {
		super(context);
		init();
	}

	/**
	 * 初始化设置
	 */
	private void init() {
		// 输入框设置
		mInputLayoutView = getInputLayout();
		// The input block is four rows tall in both orientations. The single-row height is
		// truncated before multiplying, so an entry of 0.1 with mHeight 725 gives 72 and then 288.
		int height = (int) (Constant.ViewSize.INPUT_ITEM_HEIGHT[index] * mHeight);
		if (isPortrait) {
			height *= 4;
		} else {
			height *= 4;
		}
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				height);
		if (isPortrait) {
			params.topMargin = marginSize * 3;
		}
		mContainerLayout.addView(mInputLayoutView, params);
		// 按钮设置
		initButtonViews();
		// 按钮显示
		height = (int) (Constant.ViewSize.INPUT_ITEM_HEIGHT[index] * mHeight);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				height);
		params.topMargin = marginSize;
		RelativeLayout bottomLayout = new RelativeLayout(mContext);
		mContainerLayout.addView(bottomLayout, params);
		// relativelayout的属性
		int buttonWidth = 0;
		height = (int) (Constant.ViewSize.INPUT_ITEM_HEIGHT[index] * mHeight);
		if (isPortrait) {
			// Button width is the row height times the width table entry, with a wider 1.8 factor
			// in portrait than the 0.95 used in landscape; e.g. height 72 and entry 1.0 give 129
			// or 68 pixels.
			buttonWidth = (int) (height
					* Constant.ViewSize.INPUT_ITEM_WIDTH[index] * 1.8);
		} else {
			buttonWidth = (int) (height
					* Constant.ViewSize.INPUT_ITEM_WIDTH[index] * 0.95);
		}
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
				buttonWidth, height);
		// facebook
		bottomLayout.addView(mBindFacebookBtn, mParams);
		// mac
		mParams = new RelativeLayout.LayoutParams(buttonWidth, height);
		mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bottomLayout.addView(mBindMacBtn, mParams);
	}

	/**
	 * 初始化按钮
	 */
	private void initButtonViews() {
		// 绑定MAC
		mBindMacBtn = new BaseButtonView(mContext);
		mBindMacBtn.setBtnType(BaseButtonView.BUTTON_TYPE_RIGHT);
		mBindMacBtn.setContentName("button_bind_mac_btn");
		mBindMacBtn.setBackgroundResource(createDrawable("efun_common_btn_selecter"));
		mBindMacBtn.invalidateView();

		// 绑定Facebook
		mBindFacebookBtn = new BaseButtonView(mContext);
		mBindFacebookBtn.setBtnType(BaseButtonView.BUTTON_TYPE_RIGHT);
		mBindFacebookBtn.setContentName("button_bind_fb_btn");
		mBindFacebookBtn.setBackgroundResource(createDrawable("efun_common_btn_selecter"));
		mBindFacebookBtn.invalidateView();
	}
	
	/**
	 * 获取输入框配置
	 * @return 
	 */
	private BaseInputView getInputLayout() {
		// Each array returned here has one entry per field, matching inputNums of four. Only the
		// second and third fields are password fields, and the last one ends input with the done
		// action instead of moving to the next field.
		return new BaseInputView(mContext) {

			@Override
			public String inputBackground() {
				return "efun_input_4_bg";
			}

			@Override
			public int[] setInputImeOptions() {
				return new int[] { EditorInfo.IME_ACTION_NEXT,  EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_NEXT,EditorInfo.IME_ACTION_DONE};
			}

			@Override
			public String[] setInputHints() {
				return new String[]{"hint_account", "hint_password", "hint_confirn_password", "hint_email_address"};
			}

			@Override
			public int inputNums() {
				return 4;
			}

			@Override
			public boolean[] passwordTypes() {
				return new boolean[] { false, true, true, false};
			}
		};
	}

	/**
	 * 获取标题栏配置
	 * @return
	 */
	public BaseTitleView getTitleView() {
		return new BaseTitleView(mContext) {
			
			int width = 0;
			int height = 0;
			
			@Override
			public String titleName() {
				return "title_bind_account";
			}
			
			@Override
			public int[] getBackSize() {
				// The back icon is a square whose side is mHeight times the table entry at index.
				height = (int) (mHeight*Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
				width = height;
				return new int[]{width,height};
			}

			@Override
			public boolean hasSetButton() {
				return false;
			}
		};
	}

	/**
	 * 获得输入层view
	 * @return
	 */
	public BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}

	/**
	 * 获得输入层的子view
	 * @return
	 */
	public BaseInputView getmInputLayoutView() {
		// Returns the same instance as getInputLayoutView.
		return mInputLayoutView;
	}

	/**
	 * 获得绑定facebook按钮
	 * @return
	 */
	public BaseButtonView getBindFacebookBtn() {
		return mBindFacebookBtn;
	}

	/**
	 * 获得绑定Mac按钮
	 * @return
	 */
	public BaseButtonView getBindMacBtn() {
		return mBindMacBtn;
	}

}
