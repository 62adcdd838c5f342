/*
 * Returns the activity's default ViewModelProvider factory each time it is invoked, in Function0
 * form.
 */
package com.km.tim.ui.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(
   private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {

    override fun invoke() = activity.defaultViewModelProviderFactory
    
}
