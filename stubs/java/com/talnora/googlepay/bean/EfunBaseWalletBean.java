/* Stand-in for the pay SDK's purchase result: purchaseState 100000 is paid, any other state is not. */
package com.talnora.googlepay.bean;

public class EfunBaseWalletBean {
    private final int purchaseState;

    public EfunBaseWalletBean(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
