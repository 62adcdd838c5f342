/*
 * Same as ViewModelStoreProvider: it hands back the activity's ViewModelStore.
 */
package com.km.core.function.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProviderAlt(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // The store is read from the activity on each call.
        return activity.viewModelStore
    }
}
