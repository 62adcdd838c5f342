/*
 * Holds the current CP record in Compose state, so composables that read cpInfo recompose when it
 * is replaced. It also keeps one RelationViewModel each for brother and sister relations.
 */
package friend.intimacy

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.km.core.model.CPInfo
import com.km.core.model.RelationType

class CpRelationHolder {

    private var cpInfoState by mutableStateOf<CPInfo?>(null)
    var cpInfo: CPInfo?
        get() = cpInfoState
        set(value) {
            cpInfoState = value
        }

    val brotherRelation = RelationViewModel(RelationType.BROTHER)
    val sisterRelation = RelationViewModel(RelationType.SISTER)
}
