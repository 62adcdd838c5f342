/*
 * Adapts any producer into one that returns a ViewModelStoreOwner; the dialog wraps it in a lazy
 * so the owner is resolved once.
 */
package com.km.live.ui.card;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StoreOwnerProvider extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
    final Function0 producer;

    public StoreOwnerProvider(Function0 function0) {
        super(0);
        this.producer = function0;
    }

    @Override
    public ViewModelStoreOwner invoke() {
        // A result that is not a ViewModelStoreOwner throws ClassCastException here.
        return (ViewModelStoreOwner) this.producer.invoke();
    }
}
