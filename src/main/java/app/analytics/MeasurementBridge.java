package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.t2_2;

/**
 * Thin wrapper that forwards calls to the measurement client.
 */
public class MeasurementBridge {
    /**
     * The delegate is kept exactly as passed in, and every method forwards its arguments to it
     * unchanged.
     */
    private final t2_2 delegate;

    public MeasurementBridge(t2_2 delegate) {
        this.delegate = delegate;
    }

    /**
     * Forwards an event with its parameters to the measurement client.
     */
    public void logEvent(String packageName, String eventName, Bundle params) {
        delegate.G(packageName, eventName, params);
    }

    /**
     * Forwards a user property to the measurement client.
     */
    public void setUserProperty(String category, String name, Object value) {
        // The fourth argument is always true here, so callers cannot change it.
        delegate.e(category, name, value, true);
    }

    /**
     * Turns measurement collection on or off.
     */
    public final void setMeasurementEnabled(boolean enable) {
        delegate.d(enable);
    }
}
