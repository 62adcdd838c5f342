/*
 * Supplies CreationExtras for view model creation: a non-null result from the explicit producer
 * wins, then the owner's default extras, and finally CreationExtras.Empty.
 */
package com.km.tim.ui.chat

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(
    private val function: Function0<CreationExtras?>?,
    private val lazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        if (function != null) {
            val extras = function.invoke()
            if (extras != null) {
                return extras
            }
        }
        // The lazy owner is resolved here only when there is no producer or the producer returned
        // null.
        val owner = lazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
