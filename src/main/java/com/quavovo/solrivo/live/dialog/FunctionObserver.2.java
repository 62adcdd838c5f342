package com.quavovo.solrivo.live.dialog;

import androidx.lifecycle.Observer;

import br.Function;

import nr.Function1;

import or.FunctionAdapter;
import or.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Passes every observed value to the wrapped function.
 */
final class FunctionObserver implements Observer, FunctionAdapter {

    @NotNull
    private final Function1 function;

    FunctionObserver(@NotNull Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    @NotNull
    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal when both wrap the same function, so a second wrapper around that function matches
        // an already registered observer.
        return obj instanceof Observer && obj instanceof FunctionAdapter ? Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        // Hashes the wrapped function to stay consistent with equals.
        return getFunctionDelegate().hashCode();
    }
}
