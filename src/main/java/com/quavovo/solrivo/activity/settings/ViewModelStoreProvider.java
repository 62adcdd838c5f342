/*
 * Gives ViewModelLazy the activity's ViewModelStore, so the view model lives in that activity's
 * store.
 */
package com.quavovo.solrivo.activity.settings;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final ViewModelStore invoke() {
        // The store is fetched on each invoke, so the activity must be attached by the time the
        // lazy value is first read.
        return this.activity.getViewModelStore();
    }
}
