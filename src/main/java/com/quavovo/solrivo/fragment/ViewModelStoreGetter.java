package com.quavovo.solrivo.fragment;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import br.Lazy;

import nr.Function0;

import or.Lambda;

/**
 * Supplies the store that keeps the ViewModel, taken from the shared owner lazy on each invoke.
 */
public final class ViewModelStoreGetter extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

    final Lazy owner;

    @Override
    public final ViewModelStore invoke() {
        return FragmentViewModelLazyKt.a(owner).getViewModelStore();
    }


    public ViewModelStoreGetter(Lazy owner) {
        super(0);
        this.owner = owner;
    }
}
