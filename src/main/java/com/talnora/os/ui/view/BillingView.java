/*
 * Shows one tappable button per sku in a vertical scrolling list and reports taps by sku. init
 * builds the rows in list order and gives each one a background drawable named after its sku. It
 * records each row's title TextView by position, so callers can restyle it later through
 * getItemTextView. Taps go to whatever OnSkuItemClickListener is set at the moment of the tap.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseTitleView;

import java.util.HashMap;
import java.util.List;

public class BillingView extends BaseFrameLayout {

	private OnSkuItemClickListener mOnSkuItemClickListener;
	/**sku列表*/
	private List<String> skus ;
	private HashMap<Integer, TextView> viewMaps;
	
	/**
	 * skuList must be non-null, since its size presizes the TextView map before init reads the
	 * list.
	 */
	public BillingView(Context context,List<String> skuList) {
		super(context);
		this.skus =skuList;
		viewMaps = new HashMap<Integer, TextView>(skus.size());
		init();
	}

	private void init() {

		int height = 0;
		if (isPortrait) {
			height = (int) (Constant.ViewSize.INPUT_ITEM_HEIGHT[index] * mHeight);
		} else {
			height = (int) (Constant.ViewSize.INPUT_ITEM_HEIGHT[index]
					* mHeight * 0.8);
			// Landscape rows are 80 percent of the portrait height, e.g. 72 becomes 57 after
			// truncation. marginSize is also halved on this instance, which shrinks every margin
			// set after this line.
			marginSize /= 2;
		}
		// One LayoutParams instance serves every sku row, with side and top margins only; the
		// bottom gap comes from the scroll view's bottomMargin.
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				height);
		params.setMargins(marginSize, marginSize, marginSize, 0);
		
		ScrollView mScrollView = new ScrollView(mContext);
		mScrollView.setVerticalScrollBarEnabled(false);
		LinearLayout mLinearLayout = new LinearLayout(mContext);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams mGroupLayoutParams = new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mLayoutParams.bottomMargin = marginSize;
		mContainerLayout.addView(mScrollView, mLayoutParams);
		mScrollView.addView(mLinearLayout, mGroupLayoutParams);

		for (int i = 0; i < skus.size(); i++) {
			final String sku = skus.get(i);
			BaseButtonView itemView = new BaseButtonView(mContext);
			itemView.setBtnType(BaseButtonView.BUTTON_TYPE_ALL);
			itemView.setContentName(sku);
			// Each sku needs its own drawable resource whose name wraps the sku in this fixed
			// prefix and suffix.
			itemView.setBackgroundResource(createDrawable("efun_" + sku+"_selecter"));
			itemView.invalidateView();
			itemView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so one set after construction still
					// receives taps.
					if (mOnSkuItemClickListener != null) {
						mOnSkuItemClickListener.onItemClick(sku);
					}
				}
			});
			// Keys are list positions, so getItemTextView returns null for any index outside 0 to
			// size minus one.
			viewMaps.put(i, itemView.getButtonTitleView());
			mLinearLayout.addView(itemView, params);
		}
	}

	@Override
	public BaseTitleView getTitleView() {
		return new BaseTitleView(mContext) {
			int width = 0;
			int height = 0;

			public String titleName() {
				return "title_google";
			}
			public boolean hasSetButton() {
				return true;
			}
			public int[] getBackSize() {
				height = (int)(mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
				width = height;
				return new int[]{width, height};
			}
			
		};
	}
	
	/**
	 * 设置item被点击接口
	 * @param mOnSkuItemClickListener
	 */
	public void setOnSkuItemClickListener(OnSkuItemClickListener mOnSkuItemClickListener) {
		this.mOnSkuItemClickListener = mOnSkuItemClickListener;
	}
	/**
	 *item项被点击的接口
	 *
	 */
	public interface OnSkuItemClickListener{
		public void onItemClick(String sku);
	}
	
	/**
	 * 获取内部的TextView
	 * @param index
	 * @return TextView
	 */
	public TextView getItemTextView(int index){
		return viewMaps.get(index);
	}
	
}
