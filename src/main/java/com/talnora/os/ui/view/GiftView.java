/*
 * Passes the context to BaseLinearLayout and adds no views or state.
 */
package com.talnora.os.ui.view;

import android.content.Context;

import com.talnora.os.ui.view.base.BaseLinearLayout;

public class GiftView extends BaseLinearLayout {

	public GiftView(Context context) {
		super(context);
	}
}
