/*
 * Casts the wrapped function's result to ViewModelStoreOwner; a result that is not an owner throws
 * ClassCastException. FriendsRecFragment uses it to initialise the shared owner lazy.
 */
package com.quavovo.solrivo.fragment;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreOwnerGetter extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {

    final Function0 getter;

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) getter.invoke();
    }

    public ViewModelStoreOwnerGetter(Function0 getter) {
        super(0);
        this.getter = getter;
    }
}
