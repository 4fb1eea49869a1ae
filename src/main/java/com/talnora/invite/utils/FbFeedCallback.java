/*
 * Holds one process-wide FbFeedListener in a lazily created singleton, so code that starts a
 * Facebook feed post can register a listener that is fetched later to report onSuccess or onFail.
 */
package com.talnora.invite.utils;

/**
 * FacebookFeed回调
 *
 */
public class FbFeedCallback {

    private static FbFeedCallback mInstance;

    private FbFeedListener mFbFeedListener;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized FbFeedCallback getInstance(){
        if (mInstance == null) {
            mInstance = new FbFeedCallback();
        }
        return mInstance;
    }

    public void setFbFeedListener(FbFeedListener fbFeedListener) {
        this.mFbFeedListener = fbFeedListener;
    }

    public FbFeedListener getFbFeedListener() {
        return mFbFeedListener;
    }

    public interface FbFeedListener {
        void onSuccess();
        void onFail();
    }
}
