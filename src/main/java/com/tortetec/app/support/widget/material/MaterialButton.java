/*
 * A button with a centered label that plays a ripple on a tap and only then fires its click
 * listener. onTouchEvent feeds the gesture detector; when it reports a tap, the touch point and
 * the ripple's end radius are stored and drawing starts. onDraw grows the circle by a fixed step
 * each frame, invalidating until it passes the end radius, then resets and calls the listener.
 * Touches are ignored while a ripple runs.
 */
package com.tortetec.app.support.widget.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;

public class MaterialButton extends RelativeLayout {
	
	private Paint paint = new Paint();
	private int radiusSize = -1;
	private int radiusMax = -1;
	/**
	 * Example: with radiusMax 500 the ripple takes 51 frames, the last circle having radius 509.
	 */
	private int radiusSpeed = 10;
	private GestureDetector gestureDetector;
	private float upCurX; 
	private float upCurY;
	private boolean animationRunning;
	private OnClickListener onClickListener;
	private TextView textView;

	private int rippleColor = Color.GRAY;

	public MaterialButton(Context context) {
		super(context);
		init();
	}
	public MaterialButton(Context context,AttributeSet attrs){
		super(context,attrs);
		init();
	}
	public MaterialButton(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		init();
	}
	
	private void init(){
		RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT,TRUE);
		textView = new TextView(getContext());
		textView.setLayoutParams(params);
		textView.setTextColor(Color.BLACK);
		addView(textView);
		
		gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener(){
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return true;
			}
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return true;
			}
		});
		paint.setAntiAlias(true);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false drops the gesture, so taps during a ripple are lost.
		if(animationRunning){
			return false;
		}
		if(gestureDetector.onTouchEvent(event)){
			animationRunning = true;
			upCurX = event.getX();
			upCurY = event.getY();
			radiusMax = getMaxRadius();
			EfunLogUtil.logI("curX:" + upCurX + "-curY:" + upCurY  + "-radiusMax:" + radiusMax);
			invalidate();
		}
		return true;
	}
	/**
	 * Distance to the farthest corner, so the ripple covers the whole button. Example: a 200x100
	 * button tapped at (50,20) gives 150 and 80, radius 170.
	 */
	private int getMaxRadius() {
		float tem = upCurX;
		float temY = upCurY;
		if(upCurX < getWidth() / 2){
			tem = Math.abs(getWidth() - upCurX);
		}
		if(upCurY < getHeight() /2){
			temY = Math.abs(getHeight() - upCurY);
		}
		return (int) Math.sqrt(tem * tem + temY * temY);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!animationRunning)
			return;
		if (radiusSize <= radiusMax) {
			radiusSize += radiusSpeed;
			paint.setColor(rippleColor);
			canvas.drawCircle(upCurX, upCurY, radiusSize, paint);
			invalidate();
		} else {
			// Reset to -1 so the next ripple starts from the smallest size.
			radiusSize = -1;
			animationRunning = false;
			if (onClickListener != null){
				// The listener receives the label view, not this layout.
				onClickListener.onClick(textView);
			}
		}
	}
	/**
	 * Children never see touch events; this layout handles all of them.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
	/**
	 * Overridden so the listener runs only after the ripple, not through the normal click path.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		this.onClickListener = l;
	}
	public void setText(int resid){
		textView.setText(resid);
	}
	public void setText(String text) {
		this.textView.setText(text);
	}
	public void setTextColor(int color){
		textView.setTextColor(color);
	}
	public void setRippleColor(int rippleColor) {
		this.rippleColor = rippleColor;
	}
	
}
