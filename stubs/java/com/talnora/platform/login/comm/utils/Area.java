/* Stand-in for the Efun login SDK's server areas. */
package com.talnora.platform.login.comm.utils;

public enum Area {
    HK_TW
}
