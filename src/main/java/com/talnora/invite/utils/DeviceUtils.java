package com.talnora.invite.utils;

import android.content.Context;

public class DeviceUtils {

	/** dp to pixels on this screen. */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
