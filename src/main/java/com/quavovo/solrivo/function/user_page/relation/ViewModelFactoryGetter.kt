/*
 * Wraps the activity's default view-model factory as a function, reading it each time it is
 * invoked.
 */
package com.quavovo.solrivo.function.user_page.relation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryGetter(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
