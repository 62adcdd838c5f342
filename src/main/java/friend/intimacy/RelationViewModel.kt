/*
 * Keeps a relation list's users in a snapshot list and their count in int state, so Compose
 * readers recompose on either change. It extends LoadStateHolder.
 */
package friend.intimacy

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import app.loadstate.LoadStateHolder
import com.km.core.model.RelationType
import com.km.core.model.RelationUserItemBean

class RelationViewModel(private val relationType: RelationType) : LoadStateHolder() {
    val userItems = mutableStateListOf<RelationUserItemBean>()
    /**
     * The count starts at 1, not 0.
     */
    private var counter by mutableIntStateOf(1)

    var count: Int
        get() = counter
        set(value) {
            counter = value
        }

    companion object
}
