/*
 * Supplies CreationExtras for view model creation: the wrapped function's result when a function
 * was given, otherwise the activity's default extras.
 */
package com.km.tim.ui.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
   private val function: Function0<CreationExtras>?,
   private val activity: ComponentActivity
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        return function?.invoke() ?: activity.defaultViewModelCreationExtras
    }
    
}
