package org.cocos2dx;

/**
 * @brief Class to listen to the result of the redeem.
 */
public interface PBRedeemListener {
	/**
	 * @brief Unknown error.
	 */
	public static final int ERROR_CODE_UNKNOWN = -1;
	/**
	 * @brief The redeem code has been used.
	 */
	public static final int ERROR_CODE_USED = 1;
	/**
	 * @brief The redeem code is invalid.
	 */
	public static final int ERROR_CODE_INVALID = 2;
	/**
	 * @brief Signature check failed.
	 */
	public static final int ERROR_CODE_SIGN_CHECK_FAILED = 3;
	/**
	 * @brief Data format error.
	 */
	public static final int ERROR_CODE_DATA_FORMAT_ERROR = 4;
	
	/**
	 * @brief Redeem failed.
	 * @param errorCode Error code.
	 * @param msg Error message.
	 */
	public void RedeemFailed(int errorCode, String msg);

	/**
	 * @brief Redeem success.
	 * @param virtualCoin Virtual coin.
	 */
	public void RedeemSuccess(int virtualCoin);
}
