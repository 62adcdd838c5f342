/*
 * Wraps a function as a LiveData Observer that passes each onChanged value to it, with equality
 * and hash taken from that function.
 */
package com.km.tim.ui.chat

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver internal constructor(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate counts as equal, whatever
     * its class.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.functionDelegate
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(data: Any?) {
        function.invoke(data)
    }
}
