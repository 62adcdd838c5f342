// Stand-in for the LINE SDK login (com.linecorp.linesdk:linesdk, not served here). The sign-in service is not
// rebuilt: login always answers that LINE Login is unavailable. Only what the app calls.
package com.linecorp.linesdk;

/** The logged-in LINE user's id and display name. */
public class LineProfile {
    private final String userId;
    private final String displayName;

    public LineProfile(String userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
