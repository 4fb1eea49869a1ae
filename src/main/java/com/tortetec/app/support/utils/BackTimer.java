/*
 * TimerTask that, when run, turns back handling on again for the activity it was given. That
 * activity must implement FragmentContainerManager, or the cast fails when the task runs.
 */
package com.tortetec.app.support.utils;

import android.app.Activity;

import com.tortetec.app.support.FragmentContainerManager;

import java.util.TimerTask;

/**
 * 返回操作计时器
 */
public class BackTimer extends TimerTask
{

	private Activity mActivity;

	/**
	 * 初始化方法
	 * @param mActivity
	 */
	public BackTimer(Activity mActivity)
	{
		this.mActivity = mActivity;
	}

	/**
	 * 执行任务
	 */
	@Override
	public void run()
	{
		((FragmentContainerManager) mActivity).setCanOnBack(true);
	}
}
