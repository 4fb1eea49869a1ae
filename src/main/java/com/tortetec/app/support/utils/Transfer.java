/*
 * Static helpers that switch fragments through an activity that must also be a
 * FragmentContainerManager, or the casts throw ClassCastException. Both turn off back handling
 * with setCanOnBack(false) and schedule a BackTimer 500 ms later. finishFragment first calls
 * goBack on the current stack fragment.
 */
package com.tortetec.app.support.utils;

import android.app.Activity;

import com.tortetec.app.support.FragmentContainerManager;

import java.util.Timer;

/***
 * 通过Activity对FragmentContainerManager
 * 中的碎片进行跳转
 */
public class Transfer {

	
	/**
	 * 回退当前栈中的碎片，并在延时后执行BackTimer
	 */
	public static void finishFragment(Activity mContext){
		((FragmentContainerManager)mContext).setCanOnBack(false);
		((FragmentContainerManager) mContext).getCurrentStackFragment().goBack();
		// Timer.schedule runs the BackTimer task once, on the timer's own background thread.
		Timer timer = new Timer();
		timer.schedule(new BackTimer(mContext), 500);
	}
	
	/**
	 * 禁用返回，并在延时后执行BackTimer
	 */
	public static void replaceFragment(Activity mContext){
		((FragmentContainerManager)mContext).setCanOnBack(false);
		Timer timer = new Timer();
		timer.schedule(new BackTimer(mContext), 500);
	}
	
	
	
}
