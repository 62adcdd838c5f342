/*
 * On each call, casts whatever the wrapped producer returns to a store owner; a result that is not
 * an owner throws a ClassCastException.
 */
package com.quavovo.solrivo.search.circle;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreOwnerProvider extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
    final Function0 ownerProducer;

    public ViewModelStoreOwnerProvider(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        // A null result passes the cast unchanged.
        return (ViewModelStoreOwner) this.ownerProducer.invoke();
    }
}
