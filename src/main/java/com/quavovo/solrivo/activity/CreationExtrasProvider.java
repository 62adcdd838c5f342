/*
 * Supplies the CreationExtras for a lazily created ViewModel as a no-argument Kotlin function. It
 * uses the producer's extras when a producer exists and returns non-null, and otherwise the
 * activity's default creation extras.
 */
package com.quavovo.solrivo.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class CreationExtrasProvider extends kotlin.jvm.internal.Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0<CreationExtras> extrasProducer;
    final ComponentActivity activity;

    public CreationExtrasProvider(Function0 producer, ComponentActivity activity) {
        super(0);
        this.extrasProducer = producer;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        Function0<CreationExtras> producer = this.extrasProducer;
        if (producer != null) {
            creationExtras = producer.invoke();
            if (creationExtras != null) {
                return creationExtras;
            }
        }
        // Reached for a null producer, as WinkTotalActivity passes, or when the producer returns
        // null.
        creationExtras = this.activity.getDefaultViewModelCreationExtras();
        return creationExtras;
    }
}
