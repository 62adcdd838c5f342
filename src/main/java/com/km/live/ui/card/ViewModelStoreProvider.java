/*
 * Returns the ViewModelStore of the shared owner, so the view model lives in that owner's store
 * and is cleared with it. In the dialog, that owner is the dialog itself.
 */
package com.km.live.ui.card;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Lazy ownerDelegate;

    public ViewModelStoreProvider(Lazy lazy) {
        super(0);
        this.ownerDelegate = lazy;
    }

    @Override
    public ViewModelStore invoke() {
        // The first call resolves the owner lazy.
        return ((ViewModelStoreOwner) this.ownerDelegate.getValue()).getViewModelStore();
    }
}
