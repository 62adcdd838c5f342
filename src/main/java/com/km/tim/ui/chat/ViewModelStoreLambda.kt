/*
 * Reads the lazy owner, resolving it on first use, and returns its ViewModelStore.
 */
package com.km.tim.ui.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(private val lazy: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return lazy.value.viewModelStore
    }
}
