/*
 * Supplies the CreationExtras that a ViewModelLazy uses when it builds a ViewModel. It returns the
 * extras from an optional producer, or the activity's default extras when there is no producer or
 * the producer yields null.
 */
package com.quavovo.solrivo.live.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityCreationExtrasSupplier extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 extrasProducer;
    final ComponentActivity activity;

    public ActivityCreationExtrasSupplier(Function0 extrasProducer, ComponentActivity activity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 producer = this.extrasProducer;
        CreationExtras extras;
        if (producer != null) {
            CreationExtras produced = (CreationExtras) producer.invoke();
            // A producer that returns null is treated the same as having no producer, so the
            // activity's defaults are used in both cases.
            extras = produced != null ? produced : this.activity.getDefaultViewModelCreationExtras();
        } else {
            extras = this.activity.getDefaultViewModelCreationExtras();
        }

        return extras;
    }
}
