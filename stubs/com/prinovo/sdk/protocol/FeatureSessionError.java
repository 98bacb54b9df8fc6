// Stand-in for the ID-capture SDK's session error.
package com.prinovo.sdk.protocol;

public class FeatureSessionError {
    private final String message;

    public FeatureSessionError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
