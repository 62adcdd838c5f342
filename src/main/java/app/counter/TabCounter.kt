/*
 * Holds two integer counters and a list of strings in Compose snapshot state, so composables
 * reading them through these getters recompose when a setter changes a count or the list is
 * mutated. Setters overwrite the value without any range check.
 */
package app.counter

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

class TabCounter {
    private val loadCount = mutableIntStateOf(0)
    private val failCount = mutableIntStateOf(0)
    private val messageFlow = mutableStateListOf<String>()

    fun getLoadCount(): Int {
        return loadCount.intValue
    }

    fun setLoadCount(count: Int) {
        loadCount.intValue = count
    }

    fun getFailCount(): Int {
        return failCount.intValue
    }

    fun setFailCount(count: Int) {
        failCount.intValue = count
    }

    /**
     * Returns the state list itself rather than a copy, so additions or removals by any caller are
     * seen by every reader.
     */
    fun getMessageFlow(): SnapshotStateList<String> {
        return messageFlow
    }
}
