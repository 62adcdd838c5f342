package app.map3

import androidx.compose.runtime.mutableIntStateOf

/**
 * The two totals the map shows: addressTotal (Map.getNearbyFriends at my position) and
 * detailTotal (Map.getAroundUsers at the selected point), both starting at 0.
 */
class PageCounters {

    private val addressTotalState = mutableIntStateOf(0)

    var addressTotal: Int
        get() = addressTotalState.intValue
        set(value) {
            addressTotalState.intValue = value
        }

    private val detailTotalState = mutableIntStateOf(0)

    var detailTotal: Int
        get() = detailTotalState.intValue
        set(value) {
            detailTotalState.intValue = value
        }


}
