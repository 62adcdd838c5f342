/*
 * Returns the activity's ViewModelStore whenever invoked, wrapped as a Function0.
 */
package com.km.tim.ui.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(
   private val activity: ComponentActivity
) : Function0<ViewModelStore> {

    override fun invoke() = activity.viewModelStore
    
}
