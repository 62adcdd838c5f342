/*
 * Wraps a Kotlin one-argument function as a LiveData Observer and passes every emitted value
 * straight to it. Equality and hash code come from the wrapped function, so two adapters around
 * the same function count as the same observer.
 */
package com.quavovo.solrivo.live.ui;

import androidx.lifecycle.Observer;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class LiveDataObserverAdapter implements Observer, FunctionAdapter {
    private final Function1 function;

    LiveDataObserverAdapter(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        // Only another Observer that is also a FunctionAdapter can be equal, and then only if both
        // wrap equal functions.
        return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate()) : false;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
