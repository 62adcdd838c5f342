/*
 * Lazily hands a ViewModelLazy the activity's default ViewModelProvider.Factory, so the factory is
 * looked up only when the ViewModel is first requested and not when this supplier is constructed.
 */
package com.quavovo.solrivo.live.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelFactorySupplier extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final ComponentActivity activity;

    public ActivityViewModelFactorySupplier(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
