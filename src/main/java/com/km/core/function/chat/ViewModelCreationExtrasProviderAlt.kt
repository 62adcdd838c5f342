package com.km.core.function.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Same behaviour as ViewModelCreationExtrasProvider: the producer's extras when present, otherwise
 * the activity defaults.
 */
internal class ViewModelCreationExtrasProviderAlt(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    /**
     * The defaults are read from the activity on each call.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
