/*
 * Keeps one draggable floating button per process in an activity's window manager and opens a
 * pop-up menu of items from it. initFloatingView sizes the button from screen height and
 * orientation, positions it and adds it. The scale setters only matter if called before
 * initFloatingView, because the size is fixed there. A click hides the button and shows the menu,
 * building the menu if it does not exist yet. Drags rewrite the shared layout params within the
 * status bar and navigation bar margins, and windowManagerFinish removes both views and drops the
 * singleton.
 */
package com.dalsafen.game.window;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalsafen.game.window.bean.FloatItemBean;
import com.dalsafen.game.window.listener.PopItemClickListener;
import com.dalsafen.game.window.listener.ViewMoveListener;
import com.dalsafen.game.window.util.ResourceUtil;
import com.dalsafen.game.window.view.FloatingBtn;
import com.dalsafen.game.window.view.FuctionViewGroup;

import java.util.ArrayList;

public class FloatingWindowManager {
	private static FloatingWindowManager wm;
	public Context context;
	private FloatingBtn floatBtn;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private int screenOrientation;
	private float iconPScale = -1;  // 竖屏时图片大小
	private float iconLScale = -1;  // 横屏时图片大小
	WindowManager mWindowManager = null;
	WindowManager.LayoutParams mWindowParams = null;
	private FuctionViewGroup popWindow;
	private PopItemClickListener listener;
	private ArrayList<FloatItemBean> beans;
	private int statusBarHeight;
	private int navigationBarHeight;
	private boolean isPopShowAgain = false;

	private FloatingWindowManager() {

	}

	//获取单例
	public static FloatingWindowManager getInstance() {
		// Created lazily on first call; windowManagerFinish sets it back to null.
		if (wm == null) {
			wm = new FloatingWindowManager();
		}
		return wm;
	}

	//初始化
	public void initFloatingView(Activity context, int x, int y,
			PopItemClickListener listener) {
		int logoSize;
		// The context is replaced even on the early return below, so a second call only rebinds
		// the context and ignores the new position and listener.
		this.context = context;
		if (mWindowManager != null)
			return;
		this.listener = listener;
		screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = context.getWindowManager().getDefaultDisplay()
				.getHeight();
		navigationBarHeight = getNavigationBarHeight(context);
		statusBarHeight = getStatusHeight(context);
		mWindowManager = context.getWindowManager();
		floatBtn = new FloatingBtn(this.context);
		floatBtn.setAlpha(225);
		floatBtn.setClickable(true);
		// Size is a fraction of screen height: the set scale, else 5% in portrait or 10% in
		// landscape. Example: portrait height 1920 gives 96 px; landscape height 1080 gives 108
		// px.
		if (ResourceUtil.isPortrait(context)) {
			if (iconPScale != -1) {
				logoSize = (int) (screenHeight * iconPScale);
			} else {
				logoSize = (int) (screenHeight * .05);
			}

		} else {
			if (iconLScale != -1) {
				logoSize = (int) (screenHeight * iconLScale);
			} else {
				logoSize = (int) (screenHeight * .1);
			}

		}
		// Must be stored before getCricleButtonParams and the click handler read the field.
		this.logoSize = logoSize;
		setListener();
		
		//获取徽标
		Bitmap bmp_ = BitmapFactory
				.decodeResource(
						this.context.getResources(),
						this.context.getResources().getIdentifier("epd_floating_logo_icon",
								"drawable", this.context.getPackageName()));
		BitmapDrawable btmDrawable = new BitmapDrawable(bmp_);
		btmDrawable.setAlpha(225);
		floatBtn.setBackgroundDrawable(btmDrawable);
		mWindowParams = getCricleButtonParams(x, y);
		// The menu is only prebuilt here if setFloatItems already supplied items; otherwise the
		// first click builds it.
		popWindowInit(context, logoSize);
		mWindowManager.addView(floatBtn, mWindowParams);
	}

	int logoSize;

	//设置正确的事件
	private void setListener() {
		floatBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("platform", "floatItemClick");
				// A missing listener only shows a toast; the button is still hidden and the menu
				// still shown.
				if (listener == null)
					Toast.makeText(context,
							"please call setPopItemClickListener method first!",
							Toast.LENGTH_SHORT).show();
				// The button is hidden and frozen first; popWindowShow makes it visible again if
				// no menu can be built.
				windowManagerStop();
				popWindowShow(context, logoSize);
			}
		});
		floatBtn.setOnEfunMoveListener(new ViewMoveListener() {

			@Override
			public void move(FloatingBtn bv, int x, int y, boolean endMove) {
				// The end-of-move event carries an absolute x, while other events carry deltas for
				// both axes.
				if (endMove) {
					Log.i("platform", "floatIcon imageview end move:" + x);
					mWindowParams.x = x;
				} else {
					mWindowParams.x = mWindowParams.x + x;
				}
				// x is capped only from above; y is clamped between the status bar height and
				// screen height minus the navigation bar height. Example: height 1920, bar 96, y
				// 1800 moved by 50 gives 1850, which is past 1824, so y becomes 1824.
				if (mWindowParams.x >= (screenWidth - navigationBarHeight)) {
					mWindowParams.x = screenWidth - navigationBarHeight;
				}
				if ((mWindowParams.y + y) >= (screenHeight - navigationBarHeight)) {
					mWindowParams.y = screenHeight - navigationBarHeight;
				} else {
					mWindowParams.y = mWindowParams.y + y;
				}
				if (mWindowParams.y <= statusBarHeight) {
					mWindowParams.y = statusBarHeight;
				}
				// Reapplies the mutated params, the same object the button was added with.
				mWindowManager.updateViewLayout(bv, mWindowParams);
			}
		});
	}

	//矩形参数设置
	private WindowManager.LayoutParams getCricleButtonParams(int x, int y) {
		android.view.WindowManager.LayoutParams mWindowParams = new android.view.WindowManager.LayoutParams();
		mWindowParams.x = x;
		mWindowParams.y = y;
		mWindowParams.width = logoSize;
		mWindowParams.height = logoSize;
		mWindowParams.format = PixelFormat.RGBA_8888;
		// With top-left gravity, x and y are offsets from the top-left corner.
		mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;

		mWindowParams.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;

		// Not focusable and not touch-modal, so key input stays with the activity and touches
		// outside the button reach the windows behind it.
		mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		return mWindowParams;
	}

	//初始化窗体
	private void popWindowInit(Context context, int size) {
		// createPop runs whenever the menu reports it must be built or built again.
		if (popWindow == null && beans != null) {
			popWindow = new FuctionViewGroup(context, beans, screenHeight);
		}
		if (popWindow != null && (popWindow.isMustCreate() || popWindow.isCreatedAgain())) {
			popWindow.createPop(size, listener, mWindowManager);
		}
	}

	//显示窗体
	private void popWindowShow(Context context, int size) {
		if (popWindow == null && beans != null) {
			popWindow = new FuctionViewGroup(context, beans, screenHeight);
		}
		// Without items there is nothing to show, so the button hidden by the click is restored.
		if (popWindow == null) {
			windowManagerRestart(context);
			return;
		}
		if (popWindow.isMustCreate() || popWindow.isCreatedAgain()) {
			popWindow.createPop(size, listener, mWindowManager);
		}
		// Each show passes the current listener again, so a listener set after the menu was
		// created is handed over here.
		popWindow.reCreatePop(listener);
		popWindow.showPop(mWindowManager);
	}

	//取消显示
	public void windowManagerFinish() {
		// Removal errors are swallowed; when one occurs the singleton stays set, because the reset
		// comes after the removals.
		try {
			if (mWindowManager != null) {
				if (floatBtn != null) {
					mWindowManager.removeViewImmediate(floatBtn);
				}
				if (popWindow != null && popWindow.getPw() != null) {
					popWindow.popDismiss();
					popWindow.getPw().removeAllViews();
					mWindowManager.removeViewImmediate(popWindow.getPw());
				}
			}
			// The next getInstance then builds a manager with no window manager, so
			// initFloatingView runs fully again.
			if (wm != null)
				wm = null;
		} catch (Exception e) {

		}
	}

	//停止显示
	public void windowManagerStop() {
		if (floatBtn != null) {
			floatBtn.setVisibility(View.GONE);
			// windowManagerRestart reverses both the hiding and the drag lock.
			floatBtn.allowMove(false);
		}
		if (popWindow != null) {
			popWindow.popDismiss();
		}

	}

	//复位
	public void windowManagerRestart(Context context) {
		if (floatBtn != null) {
			floatBtn.setVisibility(View.VISIBLE);
			floatBtn.allowMove(true);
		}
	}

	//设置窗体，相应事件
	public void setPopItemClickListener(PopItemClickListener listener) {
		this.listener = listener;
	}

	//设置参数
	public void setFloatItems(ArrayList<FloatItemBean> list) {
		beans = list;
	}

	//竖屏按钮等相关参数设置
	public void setIconPScale(float scale) {
		// Only values strictly between 0 and 1 are kept; anything else leaves the previous value,
		// and -1 selects the default fraction.
		if (scale > 0f && scale < 1f) {
			this.iconPScale = scale;
		}
	}

	//横屏下按钮等相关参数设置
	public void setIconLScale(float scale) {
		if (scale > 0f && scale < 1f) {
			this.iconLScale = scale;
		}
	}

	private int getNavigationBarHeight(Context context) {
		Resources resources = context.getResources();
		// Platform dimension resource; 0 when the system defines none. The value also serves as
		// the right-edge margin when dragging.
		int resourceId = resources.getIdentifier("navigation_bar_height",
				"dimen", "android");
		// 获取NavigationBar的高度
		int height = 0;
		if (resourceId > 0) {
			height = resources.getDimensionPixelSize(resourceId);
		}
		Log.d("efun", "Navi height:" + height);
		return height;
	}
	//获取状态栏高度
	public static int getStatusHeight(Context context) {
		int statusHeight = 0;
		try {
			// The resource id is read by reflection from the internal dimen class; any failure
			// leaves the height at 0.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = null;
			if (clazz != null) {
				object = clazz.newInstance();
			}
			int height = 0;
			if (object != null) {
				height = Integer
						.parseInt(clazz.getField("status_bar_height").get(
								object).toString());
			}
			if (height != 0) {
				statusHeight = context.getResources()
						.getDimensionPixelSize(height);
			}
		} catch (Exception e) {
			Log.d("efun", "Status height is not get!");
		}
		Log.d("efun", "Status height" + statusHeight);
		return statusHeight;
	}
}
