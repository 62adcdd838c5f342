/*
 * PkMatchState holding a snapshot list of candidate countdowns, so adding or removing items
 * triggers recomposition.
 */
package app.rallevik

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

class CandidateListState : PkMatchState {
    val items: SnapshotStateList<CandidateCountdown> = mutableStateListOf()
}
