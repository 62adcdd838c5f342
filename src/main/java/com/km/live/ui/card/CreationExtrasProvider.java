/*
 * Supplies the CreationExtras used when a view model is created. A producer given by the caller
 * wins when it yields non-null extras. Otherwise the shared owner's default extras are used, and
 * CreationExtras.Empty is the last resort.
 */
package com.km.live.ui.card;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    /**
     * May be null; the dialog passes null, so in that wiring the extras always come from the
     * owner.
     */
    final Function0 extrasProducer;
    final Lazy ownerDelegate;

    public CreationExtrasProvider(Function0 function0, Lazy lazy) {
        super(0);
        this.extrasProducer = function0;
        this.ownerDelegate = lazy;
    }

    @Override
    public CreationExtras invoke() {
        CreationExtras creationExtras;
        Function0 function0 = this.extrasProducer;
        // A producer that returns null is treated the same as having no producer.
        if (function0 != null && (creationExtras = (CreationExtras) function0.invoke()) != null) {
            return creationExtras;
        }
        // Reading the lazy here resolves the shared owner if nothing else has done so yet.
        ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.ownerDelegate.getValue());
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory;
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory2 = null;
        if ((owner instanceof HasDefaultViewModelProviderFactory)) {
            hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) owner;
        } else {
            hasDefaultViewModelProviderFactory = null;
        }
        if (hasDefaultViewModelProviderFactory != null) {
            hasDefaultViewModelProviderFactory2 = hasDefaultViewModelProviderFactory;
        }
        if (hasDefaultViewModelProviderFactory2 != null) {
            return hasDefaultViewModelProviderFactory2.getDefaultViewModelCreationExtras();
        }
        // Reached only when the owner does not implement HasDefaultViewModelProviderFactory.
        return CreationExtras.Empty.INSTANCE;
    }
}
