/* Stand-in for the pay SDK's error messages of a Google Play purchase (see BaseBillActivity). */
package com.talnora.googlepay.bean;

public class EfunPayError {
    private String efunGoogleStoreError, efunGoogleServerError, efunGoogleBuyFailError;

    public void setEfunGoogleStoreError(String efunGoogleStoreError) {
        this.efunGoogleStoreError = efunGoogleStoreError;
    }

    public void setEfunGoogleServerError(String efunGoogleServerError) {
        this.efunGoogleServerError = efunGoogleServerError;
    }

    public void setEfunGoogleBuyFailError(String efunGoogleBuyFailError) {
        this.efunGoogleBuyFailError = efunGoogleBuyFailError;
    }

    public String getEfunGoogleBuyFailError() {
        return efunGoogleBuyFailError;
    }

    @Override
    public String toString() {
        return "EfunPayError{store=" + efunGoogleStoreError + ", server=" + efunGoogleServerError + ", buyFail="
                + efunGoogleBuyFailError + "}";
    }
}
