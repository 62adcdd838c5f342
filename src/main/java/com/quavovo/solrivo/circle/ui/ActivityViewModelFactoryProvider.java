/*
 * Supplies the ViewModelProvider.Factory for a ViewModelLazy by asking the held activity for its
 * default factory each time invoke runs, so view models are built the way the activity itself
 * would build them.
 */
package com.quavovo.solrivo.circle.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

// ViewModelLazy 所需的 ViewModel 工厂提供器
public final class ActivityViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final ComponentActivity activity;

    public ActivityViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
