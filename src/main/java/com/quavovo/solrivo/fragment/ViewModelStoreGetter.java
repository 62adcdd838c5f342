/*
 * Supplies the view model store by resolving the shared owner lazy and returning its
 * ViewModelStore. The owner is looked up on the first invoke, not at construction.
 */
package com.quavovo.solrivo.fragment;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreGetter extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

    final Lazy owner;

    @Override
    public final ViewModelStore invoke() {
        return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
    }


    public ViewModelStoreGetter(Lazy owner) {
        super(0);
        this.owner = owner;
    }
}
