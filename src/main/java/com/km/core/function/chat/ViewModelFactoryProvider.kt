/*
 * Supplies the activity's default ViewModelProvider.Factory.
 */
package com.km.core.function.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // The factory is read from the activity on each call, not stored.
        return activity.defaultViewModelProviderFactory
    }
}
