/*
 * Wraps a Kotlin one-argument function as an androidx Observer and passes each value given to
 * onChanged straight to that function. Equality and hash code come from the wrapped function, so
 * two adapters that wrap the same function compare equal.
 */
package com.quavovo.solrivo.live;

import androidx.lifecycle.Observer;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(Object other) {
        // Any object that is both an Observer and a FunctionAdapter with an equal delegate
        // matches, not only instances of this class.
        return (other instanceof Observer) && (other instanceof FunctionAdapter) && (Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate()));
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
