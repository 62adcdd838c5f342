package com.quavovo.solrivo.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import nr.a_2;

public final class ViewModelFactoryProvider extends or.q_2<ViewModelProvider.Factory> implements a_2<ViewModelProvider.Factory> {
    final ComponentActivity activity;

    public ViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    /**
     * Reads the activity's default factory on each invoke rather than once at construction.
     */
    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
