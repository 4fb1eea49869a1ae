/* Stand-in for the Efun ads SDK's install-referrer listener (see EfunAdsPlatform). */
package com.talnora.ads.callback;

import android.content.Context;
import android.content.Intent;

public interface GAListener {
    void GAonReceive(Context context, Intent intent);
}
