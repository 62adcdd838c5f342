/*
 * Provides one process-wide connector that checks each event or user property and then forwards it
 * to a MeasurementBridge wrapping the measurement SDK. getInstance builds that single instance
 * under a class lock on first use. For the default app it also subscribes to DataCollectionChange
 * events, which switch measurement on or off on the instance. logEvent and setUserProperty run
 * checks from b_2 and return silently when one fails, so a caller gets no signal that a call was
 * dropped.
 */
package app.analytics2;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.analytics.MeasurementBridge;
import app.common.Checks;
import app.platform.DataCollectionChange;
import app.platform.PlatformApp;
import event.bus.EventBus;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
    /**
     * Volatile so the unlocked first read in getInstance sees a fully built instance once another
     * thread has published it.
     */
    private static volatile AnalyticsConnector instance;
    @VisibleForTesting
    final MeasurementBridge measurement;
    @VisibleForTesting
    final Map listeners;

    AnalyticsConnectorImpl(MeasurementBridge measurementBridge) {
        Checks.checkNotNull(measurementBridge);
        this.measurement = measurementBridge;
        this.listeners = new ConcurrentHashMap();
    }

    /**
     * Double-checked locking: later calls return the cached instance and ignore their arguments,
     * so only the first caller's app and context shape the SDK setup. All four null checks still
     * run on every call, even when the instance already exists.
     */
    public static AnalyticsConnector getInstance(PlatformApp firebaseApp, Context context, EventBus publisher) {
        Checks.checkNotNull(firebaseApp);
        Checks.checkNotNull(context);
        Checks.checkNotNull(publisher);
        Checks.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.isDefaultApp()) {
                        // The handler runs directly on the delivering thread and takes the class
                        // lock, so an event arriving from another thread during construction waits
                        // until instance has been assigned.
                        publisher.subscribeOn(DataCollectionChange.class, (Runnable r) -> r.run(),
                                (event) -> {
                                    boolean z = ((DataCollectionChange) event.getPayload()).enabled;
                                    synchronized (AnalyticsConnectorImpl.class) {
                                        ((AnalyticsConnectorImpl) Checks.checkNotNull(instance)).measurement.setMeasurementEnabled(z);
                                    }
                                }
                        );
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsConnectorImpl(
                            new MeasurementBridge(AppMeasurementSdk.getInstance(context, null, null, null, bundle)));
                }
            }
        }
        return instance;
    }

    @Override
    public void logEvent(String origin, String name, Bundle extras) {
        // A null extras becomes an empty Bundle, so each check below always receives a non-null
        // bundle.
        if (extras == null) {
            extras = new Bundle();
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.d(origin)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.c(name, extras)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.b(origin, name, extras)) {
            return;
        }
        com.google.firebase.analytics.connector.internal.b_2.a(origin, name, extras);
        this.measurement.logEvent(origin, name, extras);
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        if (!com.google.firebase.analytics.connector.internal.b_2.d(origin)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.e(origin, name)) {
            return;
        }
        this.measurement.setUserProperty(origin, name, value);
    }
}
