// Stand-in for the LINE SDK login (com.linecorp.linesdk:linesdk, not served here). The sign-in service is not
// rebuilt: login always answers that LINE Login is unavailable. Only what the app calls.
package com.linecorp.linesdk;

/** Why a LINE API call failed. */
public class LineApiError {
    private final int httpResponseCode;
    private final String message;

    public LineApiError(int httpResponseCode, String message) {
        this.httpResponseCode = httpResponseCode;
        this.message = message;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LineApiError{httpResponseCode=" + httpResponseCode + ", message='" + message + "'}";
    }
}
