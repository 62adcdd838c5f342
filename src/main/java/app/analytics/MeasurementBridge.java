package app.analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * Thin wrapper that forwards calls to the measurement client.
 */
public class MeasurementBridge {
    /**
     * The delegate is kept exactly as passed in, and every method forwards its arguments to it
     * unchanged.
     */
    private final AppMeasurementSdk delegate;

    public MeasurementBridge(AppMeasurementSdk delegate) {
        this.delegate = delegate;
    }

    /**
     * Forwards an event with its parameters to the measurement client.
     */
    public void logEvent(String packageName, String eventName, Bundle params) {
        delegate.logEvent(packageName, eventName, params);
    }

    /**
     * Forwards a user property to the measurement client.
     */
    public void setUserProperty(String category, String name, Object value) {
        delegate.setUserProperty(category, name, value);
    }

    /**
     * Turns measurement collection on or off.
     */
    public final void setMeasurementEnabled(boolean enable) {
        delegate.setMeasurementEnabled(enable);
    }
}
