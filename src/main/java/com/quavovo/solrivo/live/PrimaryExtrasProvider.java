/*
 * Supplies CreationExtras for the LiveRoomViewModel lazy: it uses the optional producer's result
 * and falls back to the activity's default extras when that result is missing.
 */
package com.quavovo.solrivo.live;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class PrimaryExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 extrasProducer;
    final ComponentActivity activity;

    public PrimaryExtrasProvider(Function0 extrasProducer, ComponentActivity activity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 function0 = this.extrasProducer;
        // A null producer is treated the same as one that returned null.
        CreationExtras creationExtra = function0 != null ? (CreationExtras) function0.invoke() : null;
        return creationExtra != null ? creationExtra : this.activity.getDefaultViewModelCreationExtras();
    }
}
