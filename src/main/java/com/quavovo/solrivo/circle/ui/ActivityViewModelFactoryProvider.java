package com.quavovo.solrivo.circle.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import nr.a_2;

import or.q_2;

// ViewModelLazy 所需的 ViewModel 工厂提供器
public final class ActivityViewModelFactoryProvider extends q_2<ViewModelProvider.Factory> implements a_2<ViewModelProvider.Factory> {
    final ComponentActivity activity;

    public ActivityViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    /**
     * Supplies the activity's default ViewModel factory whenever this provider is invoked.
     */
    @Override
    public final ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
