package com.km.tim.ui.chat

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Lets a plain lambda serve as a LiveData Observer.
 */
internal class ObserverFunctionAdapter(
    private val function:(Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {


  /**
   * Equality and hashing both depend only on the wrapped function. Two adapters around the same
   * lambda therefore compare equal and hash alike, even though they are separate objects.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    } else {
      if (other is Observer<*> && other is FunctionAdapter) {
        return this.getFunctionDelegate() == other.getFunctionDelegate()
      } else {
        return false
      }
    }
  }

  override fun getFunctionDelegate(): Function<*> {
    return this.function
  }

  override fun hashCode(): Int {
    return this.getFunctionDelegate().hashCode()
  }

  /**
   * Each change is forwarded to the lambda as is.
   */
  override fun onChanged(value: Any?) {
    return this.function.invoke(value)
  }
}
