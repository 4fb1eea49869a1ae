/* Stand-in for Efun's Twitter plug-in: its sign-in call-back. */
package com.talnora.twitter.plugin;

public class TwitterApp {

    public interface TwDialogListener {
        void onComplete(String value);

        void onError(String value);
    }
}
