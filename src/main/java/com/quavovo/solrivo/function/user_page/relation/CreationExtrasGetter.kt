/*
 * Supplies view-model creation extras, using the given producer when one is present and otherwise
 * falling back to the activity's default extras.
 */
package com.quavovo.solrivo.function.user_page.relation

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasGetter(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
