// Stand-in for the LINE SDK login (com.linecorp.linesdk:linesdk, not served here). The sign-in service is not
// rebuilt: login always answers that LINE Login is unavailable. Only what the app calls.
package com.linecorp.linesdk;

/** Outcome of a LINE API call. */
public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    AUTHENTICATION_AGENT_ERROR
}
