/*
 * Holds a search view's Compose snapshot state: a page index, a loading flag, a query string, and
 * a carousel state set up for small overlapping avatars. Each var reads and writes its backing
 * state holder, so readers recompose on change.
 */
package app.map3

import androidx.compose.runtime.MutableIntState
import app.media.ui.ProfileCarouselProperties
import app.media.ui.ProfileCarouselState
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

class SearchState {
    /**
     * Starts at 0; mutableIntStateOf keeps the int unboxed, and nothing here limits it to the
     * number of pages.
     */
    private val pageIndexState: MutableIntState = mutableIntStateOf(0)

    var pageIndex: Int
        get() = pageIndexState.intValue
        set(value) { pageIndexState.intValue = value }

    /**
     * Carousel shows three 15dp avatars, each overlapping the previous by 7dp.
     */
    val listState = ProfileCarouselState(
        ProfileCarouselProperties(
            overlapDistance = 7.dp,
            eachItemSize = 15.dp,
            carouselNum = 3
        )
    )

    private val loadingState = mutableStateOf(false)

    var loading: Boolean
        get() = loadingState.value
        set(value) {
            loadingState.value = value
        }

    private val queryState = mutableStateOf("")

    var query: String
        get() = queryState.value
        set(value) {
            queryState.value = value
        }
}
