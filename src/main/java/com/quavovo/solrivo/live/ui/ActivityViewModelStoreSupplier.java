/*
 * Lazily hands a ViewModelLazy the activity's ViewModelStore, so the ViewModel it creates is kept
 * in the activity's store, which is looked up only on first access.
 */
package com.quavovo.solrivo.live.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final ComponentActivity activity;

    public ActivityViewModelStoreSupplier(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        return this.activity.getViewModelStore();
    }
}
