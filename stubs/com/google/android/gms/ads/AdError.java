// Stands for the ads SDK error: its code and message (the domain is not kept).
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    /**
     * This stub drops domain; the SDK's AdError keeps it for getDomain().
     */
    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
