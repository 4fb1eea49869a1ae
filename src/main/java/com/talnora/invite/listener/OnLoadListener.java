/*
 * Callback pair that marks the start and the end of a load.
 */
package com.talnora.invite.listener;

public interface OnLoadListener {
	void onStartLoad();
	void onFinishLoad();
}
