package org.cocos2dx;

/**
 * @brief Class to listen to the result of the feedback.
 */
public interface PBFeedbackListener {
	/**
	 * @brief Feedback successful.
	 */
	public static final int RESULT_CODE_SUCCESS = 0;
	/**
	 * @brief Feedback too frequently.
	 */
	public static final int RESULT_CODE_TOO_FREQUENTLY = 1;
	/**
	 * @brief Message length error.
	 */
	public static final int RESULT_CODE_LENGTH_ERROR = 2;
	/**
	 * @brief Feedback occurs unknown error.
	 */
	public static final int RESULT_CODE_ERROR_UNKONW = -1;

	/**
	 * @brief Feedback result.
	 * @param strResult 
	 *            Return result.  
	 */
	public void FeedbackResult(int value,String strResult);
}
