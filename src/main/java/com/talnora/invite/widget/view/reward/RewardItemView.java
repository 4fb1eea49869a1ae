/*
 * Builds a reward item view as a LinearLayout. Each constructor inflates the reward item layout by
 * resource name, looks up its background, image, description, claim button and profile-picture
 * children, and adds the inflated container to itself. The image slot shows either the plain
 * ImageView or the profile picture, and setItemFbImage and getItemImage switch between the two. A
 * one-shot pre-draw listener records the measured size that getViewWidth and getViewHeight report.
 */
package com.talnora.invite.widget.view.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.invite.widget.view.ButtonView;
import com.talnora.invite.widget.view.leaderboard.SendGiftButtonView;
import com.facebook.efun.EfunProfilePictureView;

public class RewardItemView extends LinearLayout {

	private static String TAG = "RewardItemView";
	private View rewardBackground;
	private View itemContainer;
	private ImageView itemImage;
	private ButtonView itemDescription;
	private SendGiftButtonView itemClaim;
	private View container;
	private EfunProfilePictureView itemFbImage;
	/**
	 * Measured width and height captured at the first pre-draw pass; both stay 0 until then.
	 */
	private int cWidth = 0;
	private int cHeight = 0;
	/**
	 * Set only by the LayoutParams constructor; initView reads it, so it must be assigned before
	 * initView runs.
	 */
	private LayoutParams params;

	public RewardItemView(Context context) {
		super(context);
		EfunLogUtil.logI(TAG, "[RewardItemView] constarct X");
		initView(context);

	}
	
	
	/**
	 * The profile id is handed to EfunProfilePictureView.setProfileId, and the plain image is
	 * hidden so only one of the two image views is visible at a time.
	 */
	public void setItemFbImage(String fbid) {
		itemImage.setVisibility(View.GONE);
		itemFbImage.setVisibility(View.VISIBLE);
		itemFbImage.setProfileId(fbid);
	}

	public RewardItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		EfunLogUtil.logI(TAG, "[RewardItemView] constarct XX");
		initView(context);

	}
	
	   /**
	    * Stores layoutParams before initView because initView takes the container height from it;
	    * for example a height of 120 gives a container of MATCH_PARENT by 120.
	    */
	   public RewardItemView(Context context,LayoutParams layoutParams) {
	        super(context);
	        EfunLogUtil.logI(TAG, "[RewardItemView] constarct X");
	        this.params=layoutParams;
	        initView(context);

	    }

	/**
	 * @param rewardBackground
	 *            the rewardBackground to set
	 */
	public void setRewardBackground(View rewardBackground) {
		this.rewardBackground = rewardBackground;
	}

	public View getRewardBackground() {
		return rewardBackground;
	}

	/**
	 * @return the itemContainer
	 */
	public View getItemContainer() {
		return itemContainer;
	}

	/**
	 * @param itemContainer
	 *            the itemContainer to set
	 */
	public void setItemContainer(View itemContainer) {
		this.itemContainer = itemContainer;
	}

	/**
	 * @return the itemImage
	 */
	public ImageView getItemImage() {
		// Calling this getter also switches the slot back to the plain image, hiding the profile
		// picture that setItemFbImage may have shown.
		itemImage.setVisibility(View.VISIBLE);
		itemFbImage.setVisibility(View.GONE);
		return itemImage;
	}

	/**
	 * @param itemImage
	 *            the itemImage to set
	 */
	public void setItemImage(ImageView itemImage) {
		// Replaces only the reference held here; the view already inside the inflated layout is
		// left in place.
		this.itemImage = itemImage;
	}

	/**
	 * @return the itemDescription
	 */
	public ButtonView getItemDescription() {
		return itemDescription;
	}

	/**
	 * @param itemDescription
	 *            the itemDescription to set
	 */
	public void setItemDescription(ButtonView itemDescription) {
		this.itemDescription = itemDescription;
	}

	/**
	 * @return the itemClaim
	 */
	public SendGiftButtonView getItemClaim() {
		return itemClaim;
	}

	/**
	 * @param itemClaim
	 *            the itemClaim to set
	 */
	public void setItemClaim(SendGiftButtonView itemClaim) {
		this.itemClaim = itemClaim;
	}

	private void initView(Context _context) {
		EfunLogUtil.logI(TAG, "[RewardItemView initView]");
		LayoutInflater inflater = LayoutInflater.from(_context);
		// Inflated with a null root, so the layout's own root LayoutParams are not applied; the
		// explicit addParams below decide how the container is sized.
		container = inflater.inflate(EfunResourceUtil.findLayoutIdByName(_context, 
                "com_talnora_invite_fragment_reward_item"), null);
		rewardBackground = container.findViewById(EfunResourceUtil.findViewIdByName(
		        _context, "com_talnora_invite_fragment_reward_background"));
		itemImage = (ImageView) container.findViewById(EfunResourceUtil.findViewIdByName(
				_context, "com_talnora_invite_fragment_reward_item_image"));
		itemDescription = (ButtonView) container.findViewById(EfunResourceUtil.findViewIdByName(
				_context, "com_talnora_invite_fragment_reward_item_description"));
		itemClaim = (SendGiftButtonView) container.findViewById(EfunResourceUtil
				.findViewIdByName(_context, "com_talnora_invite_fragment_reward_item_claim"));
		itemFbImage = (EfunProfilePictureView) container.findViewById(EfunResourceUtil.findViewIdByName(
		        _context, "com_talnora_invite_fragment_reward_item_fbimage"));

		ViewTreeObserver vto = getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Removed on the first call so the size is recorded once; returning true lets that
				// frame draw.
				getViewTreeObserver().removeOnPreDrawListener(this);
				cHeight = getMeasuredHeight();
				cWidth = getMeasuredWidth();
				EfunLogUtil.logI(TAG, "[FriendListFragment initView] meView: width = " + cWidth + ", height: "
						+ cHeight);
				return true;
			}
		});
		
		LayoutParams addParams;
		// Without stored params (the first two constructors) the container fills this view both
		// ways; otherwise only the height comes from params.
		if(params==null){
		    addParams=new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
		}else{
		    addParams=new LayoutParams(
		            LayoutParams.MATCH_PARENT,
		            params.height);
		    Log.i("params.height", "params.height"+params.height);
		}

		addView(container, addParams);
	}

	public int getViewWidth() {
		return cWidth;
	}

	public int getViewHeight() {
		return cHeight;
	}

}
