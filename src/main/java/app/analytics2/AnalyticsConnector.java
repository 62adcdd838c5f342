package app.analytics2;

import android.os.Bundle;

/**
 * Entry point for logging events and setting user properties under an origin.
 */
public interface AnalyticsConnector {
    void logEvent(String str, String str2, Bundle bundle);

    void setUserProperty(String str, String str2, Object obj);
}
