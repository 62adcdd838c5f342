/*
 * Adapts a Kotlin one-argument function into a LiveData Observer, so each changed value is passed
 * straight to the function. Equality and hash code follow the wrapped function rather than the
 * wrapper.
 */
package com.quavovo.solrivo.widgets.views;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import java.util.Objects;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(@NonNull Function1 function) {
        this.function = function;
    }

    public final boolean equals(@Nullable Object other) {
        if (!(other instanceof Observer) || !(other instanceof FunctionAdapter)) {
            return false;
        }
        // Any observer that also implements FunctionAdapter matches when its delegate equals this
        // one, whatever its concrete class.
        return Objects.equals(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    @NonNull
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
