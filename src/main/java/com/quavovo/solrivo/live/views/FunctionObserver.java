/*
 * Wraps a Kotlin one-argument function so it can be registered as a LiveData observer. Each value
 * delivered to onChanged is passed straight to the function. Equality and hash code follow the
 * wrapped function.
 */
package com.quavovo.solrivo.live.views;

import androidx.lifecycle.Observer;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a one-argument function to a LiveData observer.
 */
final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        this.function = function;
    }

    /**
     * Any other object that is both an observer and a function adapter is equal when it wraps an
     * equal function, which keeps equals consistent with hashCode.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof Observer && other instanceof FunctionAdapter ?
                Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate())
                : false;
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
    public final void onChanged(Object p0) {
        // The function's return value is discarded.
        function.invoke(p0);
    }
}
