// Stand-in for the ID-capture SDK's error report.
package com.prinovo.sdk.commons;

public class Au10Error {
    private final String message;

    public Au10Error(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
