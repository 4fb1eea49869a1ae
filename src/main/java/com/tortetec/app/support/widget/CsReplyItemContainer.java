/*
 * Builds a swipe-to-delete reply row in which a white strip, holding the inflated epd_reply_item
 * content and a red point, covers a right-aligned red delete label. onInterceptTouchEvent takes
 * every ACTION_DOWN, so the whole gesture reaches onTouchEvent, which decides on ACTION_UP from
 * the distance and time between press and lift. A swipe of more than 10 px slides the strip left
 * by the label's width or back, and animationFlag records which. A short tap becomes performClick
 * on the checkbox, the delete label or the body, so callers attach their handlers to the views the
 * getters return.
 */
package com.tortetec.app.support.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.nineoldandroids.animation.ObjectAnimator;

import librarys.utils.Screen;

/****
 * 回复列表中条目项容器类
 * 
 */
public class CsReplyItemContainer extends RelativeLayout {

	/**
	 * Press point of the current gesture, kept across touch events so ACTION_UP can measure the
	 * total swipe from it.
	 */
	float basex, basey;

	// 点击事件监听器
	private CsReplyItemClick itemClick;
	// 标题
	private TextView title;
	// 正文
	private TextView description;
	// 时间
	private TextView time;
	// 红色点
	private ImageView pointIV;
	// 删除按钮的容器
	private RelativeLayout deleteLayout;
	// 自定义的删除按钮
	private TextView delete;
	// 整个布局的高度
	private int height;
	/**
	 * Slide normalLayout to minus the delete label's width and back to zero; both are built lazily
	 * on the first touch.
	 */
	private ObjectAnimator deleteAnimator, restoreAnimator;
	LinearLayout normalLayout;
	// 删除按钮是否处于显示状态
	private boolean animationFlag = false;
	/** 滑动相关 */
	boolean move = false;
	// 控件滑动偏移量相关变量
	int dexX, dexY = 0;
	// 滑动的开始和结束时间
	private long starTime, endTime;

	public CsReplyItemContainer(Context context) {
		super(context);
		init(context);
	}

	public CsReplyItemContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	// 主体布局
	private LinearLayout mBody;
	// 可点击区域的宽度
	private int allwidth;
	// 是否是编辑状态
	private boolean isEidtStatus;

	public interface CsReplyItemClick {
		void onItemClick();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void init(Context context) {
		int[] screen=Screen.getAvailableScreen(getContext());
		if (Screen.isPortrait(context)) {
			// Row unit height is 10% of the available screen height in portrait and on tablets in
			// landscape, and 15% on phones in landscape; e.g. 1920 px in portrait gives 192. The
			// row itself is 1.5 times this.
			height = (int) (screen[1] * 0.1);
		} else {
			// The context must be an Activity here, or the cast throws.
			if(EfunScreenUtil.getInStance((Activity) getContext()).isPhone(getContext())){
				height = (int) (screen[1] * 0.15);
			}else{
				height = (int) (screen[1] * 0.1);
			}
		}
		// Right edge used by the delete hit test, which is screen width less two fifths of height;
		// e.g. 1080 - 192*2/5 = 1080 - 76 = 1004.
		allwidth = screen[0] - height * 2 / 5;
		isEidtStatus = false;
		View replyContainer = LayoutInflater.from(getContext()).inflate(
				EfunResourceUtil.findLayoutIdByName(getContext(),
						"epd_reply_item"), null);
		title = (TextView) replyContainer.findViewById(EfunResourceUtil
				.findViewIdByName(getContext(), "title"));
		time = (TextView) replyContainer.findViewById(EfunResourceUtil
				.findViewIdByName(getContext(), "time"));
		description = (TextView) replyContainer.findViewById(EfunResourceUtil
				.findViewIdByName(getContext(), "description"));
		mBody = (LinearLayout) replyContainer.findViewById(EfunResourceUtil
				.findViewIdByName(getContext(), "reply_body"));
		checkBox = (CheckBox) replyContainer.findViewById(EfunResourceUtil
				.findViewIdByName(getContext(), "cb_item"));
		// Taps reach this listener only through mBody.performClick from onTouchEvent, because the
		// row intercepts every press. It forwards to itemClick, which must be set before the first
		// tap.
		mBody.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				itemClick.onItemClick();

			}
		});

		delete = new TextView(getContext());
		pointIV = new ImageView(getContext());
		delete.setTextColor(Color.WHITE);
		delete.setBackgroundColor(getContext().getResources().getColor(
				EfunResourceUtil.findColorIdByName(getContext(), "epd_red")));
		pointIV
				.setImageResource(EfunResourceUtil.findDrawableIdByName(
						getContext(), "epd_corners_point_red"));
		normalLayout = new LinearLayout(getContext());
		normalLayout.setBackgroundColor(getContext().getResources().getColor(
				android.R.color.white));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		params.setMargins(height / 5, 0, 0, 0);
		normalLayout.addView(replyContainer, params);
		LinearLayout.LayoutParams paramsPoint = new LinearLayout.LayoutParams(
				(int) (height * 0.2), (int) (height * 0.2));
		paramsPoint.gravity = Gravity.CENTER_VERTICAL;
		paramsPoint.setMargins(height / 5, 0, height / 3, 0);

		normalLayout.addView(pointIV, paramsPoint);
		RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		deleteLayout = new RelativeLayout(getContext());
		deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		deleteLayout.addView(delete, deleteParams);
		delete.setGravity(Gravity.CENTER_VERTICAL);
		delete.setPadding(height / 10, 0, height / 10, 0);

		// deleteLayout is added before normalLayout, so the white strip draws on top and hides the
		// label until it slides left.
		addView(deleteLayout, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (height * 1.5)));
		addView(normalLayout, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (height * 1.5)));
		delete.setText(EfunResourceUtil.findStringIdByName(getContext(),
				"epd_delete"));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.e("efun", "==================>ontouchEvent");
		// The animators capture this width only when they are first created, so a later change in
		// the label's width does not change the slide distance.
		final int deleteWidth = delete.getWidth();
		if (deleteAnimator == null) {
			deleteAnimator = ObjectAnimator.ofFloat(normalLayout,
					"translationX", -deleteWidth);
		}
		if (restoreAnimator == null) {
			restoreAnimator = ObjectAnimator.ofFloat(normalLayout,
					"translationX", 0);
		}

		int action = event.getAction();
		float x = 0, y = 0;
		float movex = 0, movey = 0;
		switch (action) {
		// The base point and start time are recorded only when move is false; ACTION_UP clears it,
		// so each gesture is measured from its own press.
		case MotionEvent.ACTION_DOWN:
			if (!move) {
				move = true;
				basex = x = event.getX();
				basey = y = event.getY();
				starTime = event.getEventTime();
				endTime = 0;
				dexY = dexX = 0;
			}
			break;
		case MotionEvent.ACTION_MOVE: {
			movex = event.getX() - x;
			movey = event.getY() - y;
			dexX += movex;
			dexY += movey;
			event.getX();
			event.getY();
			break;
		}
		case MotionEvent.ACTION_UP: {
			final float moveX = event.getX() - x;
			final float moveY = event.getY() - y;
			dexX += moveX;
			dexY += moveY;
			endTime = event.getEventTime();
			move = false;
			// 编辑状态下单击只切换勾选框
			if (isEidtStatus) {
				// In edit mode swipes are ignored, and only a tap under 200 ms that moves under 10
				// px on each axis toggles the checkbox.
				if (Math.abs(endTime - starTime) < 200	&& Math.abs(event.getX() - basex) < 10
						&& Math.abs(basey - event.getY()) < 10) {
					checkBox.performClick();
				}
				break;
			}
			// 左划显示删除按钮
			if (basex - event.getX() > 10) {
				// A left swipe of over 10 px opens the label. If the label is already open, break
				// leaves the whole switch, so the tap check below is skipped.
				if (deleteAnimator != null) {
					if(animationFlag)break;
					deleteAnimator.start();
					animationFlag = true;
				}
			}
			Log.e("efun", "左--》basex - event.getX():" + (basex - event.getX()));
			// 右划恢复原状
			if (event.getX() - basex > 10) {

				// A right swipe of over 10 px closes an open label. If the label is already
				// closed, break ends handling of this lift.
				if (restoreAnimator != null) {
					if(!animationFlag)break;
					restoreAnimator.start();
					animationFlag = false;
				}
			}
			Log.e("efun", "右--》event.getX() - basex:" + (event.getX() - basex));
			// 单击
			if (Math.abs(endTime - starTime) < 200	&& Math.abs(event.getX() - basex) < 10
					&& Math.abs(basey - event.getY()) < 10) {
				// With the label open, a tap where allwidth - x is below height/5 plus the label
				// width clicks the label; e.g. with allwidth 1004, height 192 and width 150, any x
				// above 816 hits it. A tap elsewhere slides the strip back, and with the label
				// closed a tap clicks the body.
				if (animationFlag) {
					// 点在删除按钮区域内则删除，否则收回删除按钮
					if (allwidth - event.getX() < height / 5 + deleteWidth) {
						delete.performClick();
					} else {
						restoreAnimator.start();
						animationFlag = false;
					}
					break;
				} else {
					mBody.performClick();
				}
			}
			break;

		}
		}
		// Every event is consumed, so the row keeps receiving the rest of the gesture.
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Log.e("efun", "----------->onInterceptTouchEvent");
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Claiming every press stops the children from handling touches themselves; their
			// clicks come only from the performClick calls in onTouchEvent.
			return true;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 设置头部标题
	 */
	public void setTitle(String titleStr) {
		title.setText(titleStr);
	}

	/**
	 * Callers set the delete action on this view; a tap on the open label calls its performClick.
	 */
	public TextView getDeleteBtn() {
		return delete;
	}

	public LinearLayout getReplyBody() {
		return mBody;
	}

	/**
	 * In edit mode a tap toggles this checkbox through performClick.
	 */
	public CheckBox getCheckBox() {
		return checkBox;
	}

	/**
	 * Called from mBody's click listener when a tap lands on a closed row.
	 */
	public void setItemClickLinstener(CsReplyItemClick itemClick) {
		this.itemClick = itemClick;

	}

	public ImageView getPoint() {
		return pointIV;
	}

	/**
	 * 设置时间
	 */
	public void setTime(String time) {
		this.time.setText(time);
	}

	public boolean isAnimationFlag() {
		return animationFlag;
	}

	/**
	 * 设置描述
	 * 
	 * @param description
	 *            描述信息
	 */
	public void setDescription(String description) {
		this.description.setText(description);
	}

	// 编辑状态下的勾选框
	private CheckBox checkBox;

	/**
	 * When true, taps toggle the checkbox and swipes no longer open or close the delete label.
	 */
	public void setIsEditStatus(boolean isEidtStatus) {
		this.isEidtStatus = isEidtStatus;
	}

}
