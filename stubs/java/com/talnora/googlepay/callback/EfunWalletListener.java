/* Stand-in for the pay SDK's purchase-result listener (see EfunWalletService). */
package com.talnora.googlepay.callback;

import com.talnora.googlepay.bean.EfunBaseWalletBean;

public interface EfunWalletListener {
    void efunWallet(EfunBaseWalletBean walletBean);
}
