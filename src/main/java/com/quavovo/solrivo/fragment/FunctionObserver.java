/*
 * Adapts a Kotlin one-argument function to a LiveData Observer: onChanged passes each value to the
 * function and drops its result. Equality and hash code go by the wrapped function, so two
 * adapters over the same function are equal.
 */
package com.quavovo.solrivo.fragment;

import androidx.lifecycle.Observer;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {

    private final Function1 function;

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    FunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }
}
