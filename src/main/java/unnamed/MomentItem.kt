/*
 * Holds one moment's fixed display data plus progress and visibility, which are Compose state, so
 * writes to them recompose their readers.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.navigation.MediaType

class MomentItem(
    val id: String,
    val pic: String,
    val momentType: MediaType,
    val subtitle: String?,
    val content: String,
    val headImg: String,
    val name: String,
    val score: Float,
    progress: Float,
    visible: Boolean
) {
    /**
     * The constructor arguments only seed these states; progress and isVisible read and write
     * through them.
     */
    private val progressState = mutableFloatStateOf(progress)
    private val visibleState = mutableStateOf(visible)
    var progress: Float by progressState
    var isVisible: Boolean by visibleState
}
