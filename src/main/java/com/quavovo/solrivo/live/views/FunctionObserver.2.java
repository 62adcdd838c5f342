package com.quavovo.solrivo.live.views;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a function as a LiveData observer. Equality and hash follow the wrapped function, so two
 * wrappers around one function count as the same observer.
 */
final class FunctionObserver implements Observer, FunctionAdapter {
  private final Function1 function;

  FunctionObserver(Function1 function) {
    this.function = function;
  }

  public final boolean equals(Object that) {
    return (that instanceof Observer && that instanceof FunctionAdapter) ? Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter)that).getFunctionDelegate()) : false;
  }

  public final Function<?> getFunctionDelegate() {
    return this.function;
  }

  public final int hashCode() {
    return getFunctionDelegate().hashCode();
  }

  public final void onChanged(Object t) {
    this.function.invoke(t);
  }
}
