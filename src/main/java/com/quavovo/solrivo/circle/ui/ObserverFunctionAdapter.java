package com.quavovo.solrivo.circle.ui;

import androidx.lifecycle.Observer;

import br.c_2;

import nr.l_2;

import or.j_2;
import or.p_2;

// LiveData.observe 所需的 Observer 桥接
final class ObserverFunctionAdapter implements Observer, j_2 {
    private final l_2 function;

    ObserverFunctionAdapter(l_2 function) {
        p_2.f(function, "function");
        this.function = function;
    }

    /**
     * Two adapters are equal when they wrap the same function, so re-wrapping that function counts
     * as the same observer.
     */
    @Override
    public final boolean equals(Object other) {
        boolean z = false;
        if ((other instanceof Observer) && (other instanceof j_2)) {
            z = p_2.a(getFunctionDelegate(), ((j_2) other).getFunctionDelegate());
        }
        return z;
    }

    @Override
    public final c_2<?> getFunctionDelegate() {
        return this.function;
    }

    /**
     * Follows the wrapped function so it stays consistent with equals.
     */
    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object object) {
        this.function.invoke(object);
    }
}
