/* Stand-in for the Efun login SDK's result call-back (the login SDK is outside this repository). */
package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

public interface OnEfunLoginListener {
    void onFinishLoginProcess(LoginParameters parameters);
}
