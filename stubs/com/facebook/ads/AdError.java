// Stand-in for the Audience Network SDK's ad error: carries a code and a message.
package com.facebook.ads;

public class AdError {

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** The error every load gets here, as there is no ad server to fill the request. */
    static AdError noFill() {
        return new AdError(1001, "No fill");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
