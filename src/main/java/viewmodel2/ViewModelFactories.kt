/*
 * Chooses a ViewModel factory for a store owner during composition. An owner with a default
 * factory has it passed, with the current context, to ViewModelFactoryResolver.create, and that
 * result is returned. Any other owner gets null.
 */
package viewmodel2

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.PublishedApi
import viewmodel.ViewModelFactoryResolver

@PublishedApi
@Composable
internal fun createViewModelFactory(owner: ViewModelStoreOwner): ViewModelProvider.Factory? {
    return if (owner is HasDefaultViewModelProviderFactory) {
        ViewModelFactoryResolver.create(LocalContext.current, owner.defaultViewModelProviderFactory)
    } else {
        null
    }
}
