package common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider

/**
 * A view model of the older live room (com.quavovo.solrivo.live) for a property delegate
 * (`by KViewModel<VM>()`): the room's shared store, so its views, dialogs and screen see one instance.
 */
@Suppress("FunctionName")
inline fun <reified VM : ViewModel> KViewModel(): Lazy<VM> =
    ViewModelLazy(VM::class, ViewModelStoreProvider, ViewModelFactoryProvider)
