/*
 * Holds the map product screen's state in Compose snapshot objects, so composition that reads
 * products or loading recomposes when they change.
 */
package app.mapservice

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

class ProductState {
    val products: SnapshotStateList<ProductUiBean> = mutableStateListOf()
    private val loadingState: MutableState<Boolean> = mutableStateOf(false)
    var loading: Boolean
        get() = loadingState.value
        set(value) { loadingState.value = value }
}
