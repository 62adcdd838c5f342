/*
 * Gives ViewModelLazy the activity's default ViewModelProvider.Factory, each time it is invoked.
 */
package com.quavovo.solrivo.activity.settings;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final ComponentActivity activity;

    public ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // The factory is read from the activity when invoked, not at construction.
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
