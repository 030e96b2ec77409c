// Stand-in for the WindMill ad SDK (com.windmill.sdk, an ad service): a load error.
package com.windmill.sdk;

public class WindMillError {
    private final String message;

    public WindMillError(int errorCode, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
