package app.map3

import a2.d3_2

/**
 * Two independent page counters, both starting at 0, with no bounds enforced.
 */
class PageCounters {

    private val firstPageState = d3_2.a(0)

    var firstPage: Int
        get() = firstPageState.e()
        set(value) {
            firstPageState.g(value)
        }

    private val secondPageState = d3_2.a(0)

    var secondPage: Int
        get() = secondPageState.e()
        set(value) {
            secondPageState.g(value)
        }


}
