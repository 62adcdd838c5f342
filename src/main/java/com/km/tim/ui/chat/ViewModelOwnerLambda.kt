/*
 * Casts the supplied function's result to ViewModelStoreOwner; any other result makes the cast
 * throw.
 */
package com.km.tim.ui.chat

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerLambda(private val function: () -> Any?) : Function0<ViewModelStoreOwner> {
    override operator fun invoke(): ViewModelStoreOwner {
        return function.invoke() as ViewModelStoreOwner
    }
}
