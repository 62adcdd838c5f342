/*
 * Adapts a Kotlin one-argument function into a LiveData Observer: onChanged passes each value to
 * the wrapped function and drops its return. Equality and hashing follow the wrapped function, so
 * two adapters around one function compare equal.
 */
package com.km.live.ui.card;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {

    private final Function1 function;

    FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    /**
     * Any object that is both an Observer and a FunctionAdapter is equal when its delegate equals
     * this one.
     */
    @Override
    public final boolean equals(Object other) {
        boolean equal = false;
        if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
            equal = Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
