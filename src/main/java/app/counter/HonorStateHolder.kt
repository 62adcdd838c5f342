/*
 * Holds Compose-observable honor state: levelState is swapped as a whole value, while the two
 * badge lists notify readers on each insert or removal.
 */
package app.counter

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class HonorStateHolder {
    // Level state
    var levelState by mutableStateOf(HonorLevelState())

    // Badges
    val badges = mutableStateListOf<HonorBadge>()
    val pendingBadges = mutableStateListOf<HonorBadge>()

    val badgeListState = TabCounter()
}
