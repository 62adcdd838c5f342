// Stand-in for the LINE SDK login (com.linecorp.linesdk:linesdk, not served here). The sign-in service is not
// rebuilt: login always answers that LINE Login is unavailable. Only what the app calls.
package com.linecorp.linesdk;

/** A permission asked for at login. */
public class Scope {
    public static final Scope PROFILE = new Scope("profile");

    private final String code;

    private Scope(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code;
    }
}
