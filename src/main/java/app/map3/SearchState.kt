package app.map3

import a2.d3_2
import a2.i3_2
import a2.p1_2
import app.media.ui.ProfileCarouselProperties
import app.media.ui.ProfileCarouselState
import d4.h_2

/**
 * Page index starts at 0 and the query starts empty rather than null.
 */
class SearchState {
    private val pageIndexState: p1_2 = d3_2.a(0)

    var pageIndex: Int
        get() = pageIndexState.e()
        set(value) = pageIndexState.g(value)

    /**
     * Carousel shows three items, with a trailing margin wider than the leading one.
     */
    val listState = ProfileCarouselState(
        ProfileCarouselProperties(
            leadingItemContentMargin = h_2.k(7),
            trailingItemContentMargin = h_2.k(15),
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
