/*
 * Supplies CreationExtras for creating a ViewModel: it calls the optional producer when one is
 * given and otherwise falls back to the activity's default extras.
 */
package com.km.core.function.map.makefriend

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {

    /**
     * 创作的额外提供者
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.let {
            it.invoke()
        } ?: activity.defaultViewModelCreationExtras
    }

}
