package app.map3

import a2.d3_2
import a2.i3_2
import androidx.compose.runtime.MutableIntState
import app.media.ui.ProfileCarouselProperties
import app.media.ui.ProfileCarouselState
import androidx.compose.ui.unit.Dp

/**
 * Page index starts at 0 and the query starts empty rather than null.
 */
class SearchState {
    private val pageIndexState: MutableIntState = d3_2.a(0)

    var pageIndex: Int
        get() = pageIndexState.e()
        set(value) = pageIndexState.g(value)

    /**
     * Carousel shows three items, with a trailing margin wider than the leading one.
     */
    val listState = ProfileCarouselState(
        ProfileCarouselProperties(
            leadingItemContentMargin = Dp.k(7),
            trailingItemContentMargin = Dp.k(15),
            visibleItemCount = 3
        )
    )

    private val loadingState = i3_2.k(false)

    var loading: Boolean
        get() = loadingState.value
        set(value) {
            loadingState.value = value
        }

    private val queryState = i3_2.k("")

    var query: String
        get() = queryState.value
        set(value) {
            queryState.value = value
        }
}
