/*
 * Callbacks for the outcomes of a purchase check: plugin download in progress, install, in-game
 * purchase, or a finished plugin purchase with its order id and state.
 */
package com.talnora.googlepay.plug.callback;

public interface GooglePurchPlugCallBack {

	/**
	 * 返回控制下载提示——插件下载中
	 */
	void downloading();

	/**
	 * 返回控制安装提示——安装
	 */
	void installing();

	/**
	 * 使用游戏包内储值——SDK内部支付
	 */
	void nativePurch();

	/**
	 * 外部插件完成支付
	 */
	void finishedPurch(String efunOrderId, int purchaseState);
}
