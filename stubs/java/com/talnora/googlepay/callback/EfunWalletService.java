/*
 * Stand-in for the pay SDK's purchase-result service: BaseBillActivity hands it each purchase's result, which goes to
 * the listeners added for that purchase (each listener hears one purchase).
 */
package com.talnora.googlepay.callback;

import com.talnora.googlepay.bean.EfunBaseWalletBean;

import java.util.ArrayList;
import java.util.List;

public class EfunWalletService {
    private static final EfunWalletService INSTANCE = new EfunWalletService();
    private final List<EfunWalletListener> listeners = new ArrayList<EfunWalletListener>();

    public static EfunWalletService getInstance() {
        return INSTANCE;
    }

    public void addWalletListeners(EfunWalletListener listener) {
        listeners.add(listener);
    }

    public void notifyWallet(EfunBaseWalletBean walletBean) {
        List<EfunWalletListener> waiting = new ArrayList<EfunWalletListener>(listeners);
        listeners.clear();
        for (EfunWalletListener listener : waiting) {
            listener.efunWallet(walletBean);
        }
    }
}
