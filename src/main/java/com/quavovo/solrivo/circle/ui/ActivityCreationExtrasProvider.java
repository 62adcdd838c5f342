/*
 * Supplies the CreationExtras a ViewModelLazy uses when it builds a view model. The optional
 * producer's result comes first, and the activity's default extras fill in when there is no
 * producer or it returns null.
 */
package com.quavovo.solrivo.circle.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

// ViewModelLazy 所需的 CreationExtras 提供器
public final class ActivityCreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0 extrasProducer;
    final ComponentActivity activity;

    public ActivityCreationExtrasProvider(Function0 extrasProducer, ComponentActivity activity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras = null;
        Function0 function0 = this.extrasProducer;
        if (function0 != null) {
            creationExtras = (CreationExtras) function0.invoke();
        } else {
            creationExtras = null;
        }
        CreationExtras result = creationExtras;
        // A null result, whether from a missing producer or from a producer that returned null,
        // falls back to the activity's defaults rather than passing null on.
        if (result == null) {
            result = activity.getDefaultViewModelCreationExtras();
            return result;
        }
        return result;
    }
}
