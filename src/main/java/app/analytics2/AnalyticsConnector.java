/*
 * Contract for sending named events and user properties, each tagged with an origin string, on to
 * analytics.
 */
package app.analytics2;

import android.os.Bundle;

public interface AnalyticsConnector {
    void logEvent(String origin, String name, Bundle extras);

    void setUserProperty(String origin, String name, Object value);
}
