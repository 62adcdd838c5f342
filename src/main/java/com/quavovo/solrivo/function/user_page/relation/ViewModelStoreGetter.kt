/*
 * Wraps the activity's view-model store as a function, so a lazy view model resolves it when
 * invoked.
 */
package com.quavovo.solrivo.function.user_page.relation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
