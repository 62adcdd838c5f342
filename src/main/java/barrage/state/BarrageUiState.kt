/*
 * Describes one barrage on screen: its message, position, size, animation stage, channel, alpha
 * and scroll flag.
 */
package barrage.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import com.km.core.room.model.LiveMsgItem
import com.km.core.room.model.RoomMsgRoomBarrage

/**
 * Only offsetX and openScrollState are Compose states that trigger recomposition, and the plain
 * var fields do not.
 */
data class BarrageUiState(
    val content: RoomMsgRoomBarrage? = null,
    val enterRoom: LiveMsgItem? = null,
    val backCoin: Int? = null,
    var offsetX: MutableState<Float> = mutableFloatStateOf(0f),
    var offsetY:Float = 0f,
    var width:Float = 0f,
    var diff:Float = 0f,
    var exeAnimate:BarrageAnimState = BarrageAnimState.NOT_START,
    var channel:Int = 0,
    var alpha:Float = 0f,
    var openScrollState: MutableState<Boolean>  = mutableStateOf(false) // 判断是否开启滚动
)
