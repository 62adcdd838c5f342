/*
 * Gives every ViewStoreOwner one shared ViewModelStore, held in the companion object and created
 * on first access. clearStore clears the ViewModels inside it, while resetStore only drops the
 * reference so the next access builds a fresh, empty store.
 */
package viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewStoreOwner: ViewModelStoreOwner {

    /**
     * Every instance, not only the one from getInstance, returns the same companion store.
     */
    override val viewModelStore: ViewModelStore
        get() = getOrCreateStore()

    fun clearStore() {
         this.viewModelStore.clear()
    }

    fun resetStore() {
        clearStoreOwner()
    }

    companion object {
        private val lazyInstance: Lazy<ViewStoreOwner> = kotlin.lazy {
            ViewStoreOwner()
        }

        private var store: ViewModelStore? = null

        fun getInstance(): ViewStoreOwner {
            return lazyInstance.value
        }

        // The shared store is created on first use and dropped by clearStoreOwner().
        private fun getOrCreateStore(): ViewModelStore {
            var vms = store
            if (vms == null) {
                vms = ViewModelStore()
                store = vms
            }
            return vms
        }

        private fun clearStoreOwner() {
            store = null
        }
    }
}
