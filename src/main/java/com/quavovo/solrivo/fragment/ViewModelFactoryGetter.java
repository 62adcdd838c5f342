/*
 * Supplies the factory for a view model lazy, preferring the owner's default factory over the
 * fragment's own.
 */
package com.quavovo.solrivo.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryGetter extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {

    final Fragment fragment;
    final Lazy owner;

    @Override
    public final ViewModelProvider.Factory invoke() {
        // The owner lazy is read twice, but getValue hands back its first computed owner. An owner
        // without a default factory, or whose factory is null, makes the fragment's default
        // factory win.
        ViewModelProvider.Factory defaultViewModelProviderFactory = ((ViewModelStoreOwner) owner.getValue()) instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) ((ViewModelStoreOwner) owner.getValue())).getDefaultViewModelProviderFactory() : null;
        return defaultViewModelProviderFactory == null ? fragment.getDefaultViewModelProviderFactory() : defaultViewModelProviderFactory;
    }

    public ViewModelFactoryGetter(Fragment fragment, Lazy owner) {
        super(0);
        this.fragment = fragment;
        this.owner = owner;
    }
}
