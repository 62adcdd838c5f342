/*
 * Supplies CreationExtras for a view model lazy. It returns the getter's result when a getter
 * exists and that result is non-null. Otherwise it returns the owner's default extras when the
 * owner offers a default factory, and the empty extras if it does not.
 */
package com.quavovo.solrivo.fragment;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CreationExtrasGetter extends Lambda<CreationExtras> implements Function0<CreationExtras> {

    final Function0 getter;
    final Lazy owner;

    @Override
    public final CreationExtras invoke() {
        CreationExtras invoke;
        Function0 function0 = this.getter;
        // With a null getter, as FriendsRecFragment passes, the owner lazy is resolved here. A
        // Fragment owner then yields its default extras.
        return (function0 == null || (invoke = (CreationExtras) function0.invoke()) == null) ? ((ViewModelStoreOwner) owner.getValue()) instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) ((ViewModelStoreOwner) owner.getValue())).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE : invoke;
    }

    public CreationExtrasGetter(Function0 getter, Lazy owner) {
        super(0);
        this.getter = getter;
        this.owner = owner;
    }
}
