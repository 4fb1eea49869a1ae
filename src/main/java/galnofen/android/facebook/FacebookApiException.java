/*
 * An exception describing a failed API response, holding the request status code, a numeric error
 * code, an error type and the error message. The message also goes to the superclass constructor,
 * and all four values are read back through getters.
 */
package galnofen.android.facebook;

import galnofen.android.GalnofenException;

public class FacebookApiException extends GalnofenException {
    private int requestStatusCode;
    private int errorCode;
    private String errorType;
    private String errorMessage;

    public FacebookApiException(int requestStatusCode, int errorCode, String errorType, String errorMessage) {
        super(errorMessage);

        this.requestStatusCode = requestStatusCode;
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public int getRequestStatusCode() {
        return requestStatusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // Reports all four fields, with the two strings in single quotes; a null string prints as
        // null.
        return "FacebookApiException{" +
                "requestStatusCode=" + requestStatusCode +
                ", errorCode=" + errorCode +
                ", errorType='" + errorType + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
