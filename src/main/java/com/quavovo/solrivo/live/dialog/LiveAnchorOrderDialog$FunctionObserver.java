/*
 * Adapts a Kotlin one-argument function into a LiveData Observer, so each onChanged value goes
 * straight to the wrapped function. Equality and hash code come from the wrapped function, so two
 * wrappers around the same function are equal.
 */
package com.quavovo.solrivo.live.dialog;

import androidx.lifecycle.Observer;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class LiveAnchorOrderDialog$FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    LiveAnchorOrderDialog$FunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any observer that is also a FunctionAdapter is equal to this one when both wrap equal
        // delegate functions.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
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
}
