package com.quavovo.solrivo.circle.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import nr.a_2;

import or.q_2;

// ViewModelLazy 所需的 ViewModelStore 提供器
public final class ActivityViewModelStoreProvider extends q_2<ViewModelStore> implements a_2<ViewModelStore> {
    final ComponentActivity activity;

    public ActivityViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    /**
     * Supplies the activity's own ViewModelStore, so the ViewModel lives as long as that store.
     */
    @Override
    public final ViewModelStore invoke() {
        return activity.getViewModelStore();
    }
}
