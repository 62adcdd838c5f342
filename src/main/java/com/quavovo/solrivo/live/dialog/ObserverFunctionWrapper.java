/*
 * Adapts a Kotlin Function1 into a LiveData Observer, passing each changed value to the function
 * and discarding its result. Equality and hash code come from the wrapped function, so two
 * wrappers around the same function compare equal.
 */
package com.quavovo.solrivo.live.dialog;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class ObserverFunctionWrapper implements Observer, FunctionAdapter {
    private final Function1 function;

    ObserverFunctionWrapper(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }


    @Override
    public final void onChanged(Object p0) {
        this.function.invoke(p0);
    }

    @Override
    public final boolean equals(Object other) {
        // Any other Observer that is also a FunctionAdapter counts as equal when its delegate
        // equals this one's.
        if (other instanceof Observer && other instanceof FunctionAdapter) {
            return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate());
        } else {
            return false;
        }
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
