/*
 * Builds an invite screen: a title bar whose back image finishes the hosting Activity, then a body
 * that differs by orientation. Portrait stacks, in one column, the icon and introduction, a
 * horizontal gift strip, the check button, the friend count, a friend grid and the send button.
 * Landscape splits the body into two columns. The left column holds the icon, the check button and
 * a two-column reward grid; the right column holds the friend count, the friend grid and the send
 * button. Gift images are added later through initGifViews. The strip and the reward grid both
 * report taps through one OnGiftItemClickListener as 1-based gift indexes, and callers fill the
 * grids and the count through the getters.
 */
package com.talnora.os.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseTitleView;

import java.util.ArrayList;

/**
 * facebook-邀请页面
 */
public class InviteView extends BaseLinearLayout {

	private BaseTitleView mTitleView;
	// 标题控件项
	private ImageView iconVI;
	private BaseButtonView sendButton;
	private BaseButtonView checkButton;

	// 好友数量
	private TextView numTV;
	// 说明文字
	private TextView introduceTV;
	private GridView friendGV;
	private GridView rewardGV;
	private LinearLayout gifLayout;
	/**
	 * Side of each square gift image; it is set only in portrait, from the gift strip height, and
	 * stays zero otherwise.
	 */
	private int giftSize;
	/**
	 * Becomes true after initGifViews and is never reset, so callers can check isHasAddGifts
	 * before adding images.
	 */
	private boolean hasAddGifts;
	/**
	 * Gift ImageViews in the order they were added; position k holds the image that reports gift
	 * index k + 1.
	 */
	public ArrayList<ImageView> mItems = new ArrayList<ImageView>();
	OnGiftItemClickListener mOnGiftItemClickListener;

	public InviteView(Context context) {
		super(context);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// 背景设置
		this.setBackgroundColor(color(Constant.ViewColor.COLORS_INVITE_BACKGROUND));

		// 内容设置
		this.setOrientation(LinearLayout.VERTICAL);

		// 内容设置
		LinearLayout mContainerLayout = new LinearLayout(mContext);
		if (isPortrait) {
			// 内容设置
			mContainerLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			mContainerLayout.setOrientation(LinearLayout.HORIZONTAL);
		}

		// 标题设置
		int height = (int) (Constant.ViewSize.TITLE_HEIGHT[index] * mHeight);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, height);
		params.setMargins(0, marginSize / 2, 0, 0);
		mTitleView = getTitleView();
		if (mTitleView != null) {
			this.addView(mTitleView, params);
			// Casts mContext to Activity, so this view must be built with an Activity context or
			// the tap throws ClassCastException.
			mTitleView.backIV.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					((Activity) mContext).finish();
				}
			});
		}

		// 外容器
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.setMargins(marginSize / 2, marginSize / 2, marginSize / 2,
				marginSize / 2);
		this.addView(mContainerLayout, params);

		// 按钮静态资源获取
		initButtonViews();

		// 头像
		iconVI = new ImageView(mContext);
		iconVI.setBackgroundResource(createDrawable("efun_invite_fb_icon"));

		// 邀请说明
		introduceTV = new TextView(mContext);
		if (isPortrait) {
			introduceTV.setText(createString("efun_introduce_message"));
		} else {
			introduceTV.setText(createString("efun_introduce_message_landscape"));
		}
		introduceTV.setTextColor(Color.BLACK);
		// 邀请好友人数
		numTV = new TextView(mContext);
		// The count starts at 0; callers update it through getNumTV.
		numTV.setText("0");
		numTV.setTextColor(Color.BLACK);
		numTV.setBackgroundColor(Color.WHITE);
		numTV.setGravity(Gravity.CENTER);

		// 好友单元binding
		friendGV = new GridView(mContext);
		// Three friend columns only on a portrait phone, and four in every other case.
		if (isPhone && isPortrait) {
			friendGV.setNumColumns(3);
		} else {
			friendGV.setNumColumns(4);
		}
		friendGV.setGravity(Gravity.CENTER);
		// A fully transparent selector, colour 0, removes the pressed highlight on grid cells.
		friendGV.setSelector(new ColorDrawable(0));
		friendGV.setHorizontalSpacing(marginSize);
		friendGV.setVerticalSpacing(marginSize / 2);
		friendGV.setBackgroundResource(createDrawable("efun_invite_body_bg"));

		// 临时layout
		LinearLayout iconLayout = new LinearLayout(mContext);
		iconLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout textLayout = new LinearLayout(mContext);
		textLayout.setOrientation(LinearLayout.VERTICAL);

		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// textLayout fills the icon row's height, so bottom gravity lines the introduction up with
		// the icon's lower edge.
		introduceTV.setGravity(Gravity.BOTTOM);
		textLayout.addView(introduceTV, params);

		height = (int) (Constant.ViewSize.INVITE_ICON_HEIGHT[index] * mHeight);
		params = new LinearLayout.LayoutParams(height, height);
		iconLayout.addView(iconVI, params);

		// The same params instance, full width by icon height, sizes textLayout inside the row
		// and, in portrait, the row itself.
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				height);
		iconLayout.addView(textLayout, params);
		if (isPortrait) {
			mContainerLayout.addView(iconLayout, params);

			// 礼物视图显示
			HorizontalScrollView gifScrollView = new HorizontalScrollView(
					mContext);
			gifScrollView.setScrollbarFadingEnabled(true);
			height = (int) (Constant.ViewSize.INVITE_GIF_HEIGHT[index] * mHeight);
			int width = (int) (Constant.ViewSize.INVITE_GIF_WIDTH[index] * mWidth);
			// The strip is one gift tall plus marginSize, matching each gift's size plus its top
			// and bottom margins of half marginSize; e.g. gifts of 80 with marginSize 20 need a
			// 100 pixel strip.
			params = new LinearLayout.LayoutParams(width, height + marginSize);
			params.setMargins(0, marginSize / 2, 0, marginSize / 2);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			mContainerLayout.addView(gifScrollView, params);

			gifLayout = new LinearLayout(mContext);
			gifLayout.setOrientation(LinearLayout.HORIZONTAL);
			FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			gifScrollView.addView(gifLayout, frameParams);
			gifScrollView.setBackgroundResource(createDrawable("efun_invite_body_bg"));

			// Stored for initGifViews, which sizes every gift image from it.
			giftSize = height;

			// checkButton
			height = (int) (Constant.ViewSize.INVITE_BUTTON_HEIGHT[index] * mHeight);
			// In portrait both buttons take the gift strip's width.
			params = new LinearLayout.LayoutParams(width, height);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			mContainerLayout.addView(checkButton, params);

			// 好友数量
			LinearLayout numLayout = new LinearLayout(mContext);
			numLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView tempTV = new TextView(mContext);
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, marginSize / 2, 0);
			tempTV.setText(createString("efun_invite_friendlist"));
			tempTV.setTextColor(color(Constant.ViewColor.COLORS_BACKGROUND));
			numLayout.addView(tempTV, params);

			// Weight 1 lets the count stretch across the space the label leaves.
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, 1);
			numLayout.addView(numTV, params);

			params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(0, marginSize, 0, marginSize / 2);

			mContainerLayout.addView(numLayout, params);

			// 好友
			height = (int) (mHeight * Constant.ViewSize.INVITE_FRIENDS_HEIGHT[index]);
			params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, height);
			mContainerLayout.addView(friendGV, params);

			// sendButton
			height = (int) (Constant.ViewSize.INVITE_BUTTON_HEIGHT[index] * mHeight);
			params = new LinearLayout.LayoutParams(width, height);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.setMargins(0, marginSize / 2, 0, 0);
			mContainerLayout.addView(sendButton, params);
		} else {

			LinearLayout leftLayout = new LinearLayout(mContext);
			LinearLayout rightLayout = new LinearLayout(mContext);
			leftLayout.setOrientation(LinearLayout.VERTICAL);
			rightLayout.setOrientation(LinearLayout.VERTICAL);

			// Both columns ask for MATCH_PARENT, so LinearLayout subtracts the overflow by weight.
			// The heavier left column therefore ends narrower, roughly 0.375 of the width against
			// 0.625, before margins.
			params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
			params.setMargins(0, 0, marginSize / 2, 0);
			mContainerLayout.addView(leftLayout, params);

			params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.6f);
			mContainerLayout.addView(rightLayout, params);

			// height still holds the icon size from above, so the icon row keeps its portrait
			// height here.
			params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, height);
			leftLayout.addView(iconLayout, params);

			LinearLayout checkLayout = new LinearLayout(mContext);
			checkLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView tempTV = new TextView(mContext);
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			checkLayout.addView(tempTV, params);

			height = (int) (mHeight * Constant.ViewSize.INVITE_BUTTON_HEIGHT[index]);
			// Weight 1 stretches the check button over the width left beside the text view.
			checkLayout.addView(checkButton,
					new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, height, 1));

			params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(0, marginSize / 2, 0, marginSize / 2);
			leftLayout.addView(checkLayout, params);

			rewardGV = new GridView(mContext);
			rewardGV.setBackgroundResource(createDrawable("efun_invite_body_bg"));
			rewardGV.setNumColumns(2);
			rewardGV.setGravity(Gravity.CENTER);
			rewardGV.setVerticalSpacing(marginSize);
			rewardGV.setSelector(new ColorDrawable(0));
			
			rewardGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					if (mOnGiftItemClickListener != null) {
						// Grid positions are 0-based; adding one gives the same 1-based gift index
						// that the portrait strip reports.
						mOnGiftItemClickListener.onItemClick(position + 1);						
					}
					
				}
			});
			
			leftLayout.addView(rewardGV,
					new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			LinearLayout numLayout = new LinearLayout(mContext);
			numLayout.setOrientation(LinearLayout.HORIZONTAL);

			tempTV = new TextView(mContext);
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, marginSize, 0);
			tempTV.setText(createString("efun_invite_friendlist"));
			tempTV.setTextColor(color(Constant.ViewColor.COLORS_BACKGROUND));
			numLayout.addView(tempTV, params);

			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, 1);
			numLayout.addView(numTV, params);

			params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, marginSize / 2);
			rightLayout.addView(numLayout, params);

			// 好友
			height = (int) (mHeight * Constant.ViewSize.INVITE_FRIENDS_HEIGHT[index]);
			params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, height);
			rightLayout.addView(friendGV, params);

			// sendButton
			height = (int) (mHeight * Constant.ViewSize.INVITE_BUTTON_HEIGHT[index]);
			params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, height);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.setMargins(0, marginSize, 0, 0);
			rightLayout.addView(sendButton, params);
		}
	}

	public boolean isHasAddGifts() {
		return hasAddGifts;
	}

	/**
	 * 动态添加礼物图片
	 * 
	 * @param listSize
	 */
	public void initGifViews(int listSize) {

		// Requires the portrait layout, because that is the only branch of init that creates
		// gifLayout and sets giftSize. Every image then shares this one giftSize-square
		// LayoutParams, with half marginSize on each side.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				giftSize, giftSize);
		params.setMargins(marginSize / 2, marginSize / 2, marginSize / 2,
				marginSize / 2);

		// Position 0 is skipped, so listSize n adds n - 1 images reporting indexes 1 to n - 1;
		// e.g. listSize 4 adds three images for gifts 1, 2 and 3.
		for (int i = 0; i < listSize; i++) {
			if (i != 0) {
				// A final copy of i lets each click listener report its own index.
				final int mIndex = i;
				ImageView itemView = new ImageView(mContext);
				gifLayout.addView(itemView, params);
				itemView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mOnGiftItemClickListener != null) {
							mOnGiftItemClickListener.onItemClick(mIndex);
						}
					}
				});
				// mItems keeps the images in strip order so callers can set their pictures through
				// getItems.
				mItems.add(itemView);
			}
		}
		// A second call appends another set of images to the strip and to mItems.
		hasAddGifts = true;
	}

	public ArrayList<ImageView> getItems() {
		return mItems;
	}

	/**
	 * 初始化按钮
	 */
	private void initButtonViews() {

		// 邀请好友
		sendButton = new BaseButtonView(mContext);
		sendButton.setBtnType(BaseButtonView.BUTTON_TYPE_RIGHT);
		sendButton.setContentName("efun_invite_send_request");
		sendButton.setBackgroundResource(createDrawable("efun_common_btn_selecter"));
		sendButton.invalidateView();

		// efun_invite_check
		checkButton = new BaseButtonView(mContext);
		checkButton.setBtnType(BaseButtonView.BUTTON_TYPE_RIGHT);
		checkButton.setContentName("efun_invite_check");
		checkButton.setBackgroundResource(createDrawable("efun_common_btn_selecter"));
		checkButton.invalidateView();

		// 邀请好友FB图标
		iconVI = new ImageView(mContext);
	}

	/**
	 * 标题配置
	 * 
	 */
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
				// The back icon is square, its side mHeight times the table entry at index.
				height = (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
				width = height;
				return new int[] { width, height };
			}

			@Override
			public String titleName() {
				return "title_invite";
			}
		};
	}

	public BaseTitleView getmTitleView() {
		return mTitleView;
	}

	public ImageView getIconVI() {
		return iconVI;
	}

	public BaseButtonView getSendButton() {
		return sendButton;
	}

	public BaseButtonView getCheckButton() {
		return checkButton;
	}

	public GridView getFriendGV() {
		return friendGV;
	}

	public GridView getRewardGV() {
		return rewardGV;
	}

	public TextView getNumTV() {
		return numTV;
	}

	public TextView getIntroduceTV() {
		return introduceTV;
	}

	/**
	 * Recomputed on each call from the icon table entry rather than read from giftSize, so it
	 * equals the invite icon's side.
	 */
	public int getGifSize() {
		return (int) (Constant.ViewSize.INVITE_ICON_HEIGHT[index] * mHeight);
	}

	/**
	 * 礼物被点击的接口
	 * 
	 * @param mOnGiftItemClickListener
	 */
	public void setOnGiftItemClickListener(
			OnGiftItemClickListener mOnGiftItemClickListener) {
		this.mOnGiftItemClickListener = mOnGiftItemClickListener;
	}

	/**
	 * 礼物被点击的接口
	 * 
	 */
	public interface OnGiftItemClickListener {
		/**
		 * giftIndex is 1-based in both the portrait strip and the landscape reward grid.
		 */
		public void onItemClick(int giftIndex);
	}
}
