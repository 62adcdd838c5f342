/*
 * Supplies CreationExtras to ViewModelLazy. It uses the given producer's result when there is one
 * and otherwise the activity's default extras.
 */
package com.quavovo.solrivo.activity.settings;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 extrasProducer;
    final ComponentActivity activity;

    public CreationExtrasProvider(Function0 function0, ComponentActivity componentActivity) {
        super(0);
        this.extrasProducer = function0;
        this.activity = componentActivity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras invoke;
        Function0 function0 = this.extrasProducer;
        // Falls back to getDefaultViewModelCreationExtras() when the producer is null or returns
        // null. Otherwise the producer's non-null result is used.
        return (function0 == null || (invoke = (CreationExtras) function0.invoke()) == null) ? this.activity.getDefaultViewModelCreationExtras() : invoke;
    }
}
