package org.cocos2dx;

/**
 * Price and coins are written into the payment payload as-is. A float price prints in Java form,
 * e.g. 6.0.
 */
public class PBPaymentInfo {
	public String mPayModeName = "";
	public String mProductID = "";
	public float mProductPrice = 0;
	public int mProductCoins = 0;
	
	/**
	 * @param payModeName 充值渠道
	 * @param productID 商品ID
	 * @param productPrice 商品价格
	 * @param productCoins 虚拟货币数值
	 */
	public PBPaymentInfo(String payModeName, String productID, float productPrice, int productCoins) {
		mPayModeName = payModeName;
		mProductID = productID;
		mProductPrice = productPrice;
		mProductCoins = productCoins;
	}
}
