/*
 * Gives a ViewModelLazy the activity's ViewModelStore, so view models built through it live in
 * that activity's store and share its lifetime rather than a fragment's.
 */
package com.quavovo.solrivo.circle.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

// ViewModelLazy 所需的 ViewModelStore 提供器
public final class ActivityViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final ComponentActivity activity;

    public ActivityViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        return activity.getViewModelStore();
    }
}
