// Stand-in for Facebook Audience Network's AdError.
package com.facebook.ads;

public class AdError {
    /** Error of a request that names no placement. */
    static final AdError NO_PLACEMENT = new AdError(1002, "No placement id");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() { return code; }
    public String getErrorMessage() { return message; }

    static boolean isValidPlacement(String placementId) {
        return placementId != null && !placementId.isEmpty();
    }
}
