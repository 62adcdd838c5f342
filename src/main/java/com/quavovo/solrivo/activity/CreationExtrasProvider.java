package com.quavovo.solrivo.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import nr.a_2;

public final class CreationExtrasProvider extends or.q_2<CreationExtras> implements a_2<CreationExtras> {
    final a_2<CreationExtras> extrasProducer;
    final ComponentActivity activity;

    public CreationExtrasProvider(a_2 producer, ComponentActivity activity) {
        super(0);
        this.extrasProducer = producer;
        this.activity = activity;
    }

    /**
     * Extras from the producer win when the producer exists and returns non-null. Otherwise the
     * activity's defaults are used, so a null producer always gives the defaults.
     */
    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        a_2<CreationExtras> producer = this.extrasProducer;
        if (producer != null) {
            creationExtras = (CreationExtras) producer.invoke();
            if (creationExtras != null) {
                return creationExtras;
            }
        }
        creationExtras = this.activity.getDefaultViewModelCreationExtras();
        return creationExtras;
    }
}
