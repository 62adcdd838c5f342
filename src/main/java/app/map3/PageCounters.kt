package app.map3

import androidx.compose.runtime.mutableIntStateOf

/**
 * Two independent page counters, both starting at 0, with no bounds enforced.
 */
class PageCounters {

    private val firstPageState = mutableIntStateOf(0)

    var firstPage: Int
        get() = firstPageState.intValue
        set(value) {
            firstPageState.intValue = value
        }

    private val secondPageState = mutableIntStateOf(0)

    var secondPage: Int
        get() = secondPageState.intValue
        set(value) {
            secondPageState.intValue = value
        }


}
