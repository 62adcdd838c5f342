package barrage.state

import a2.a2_2
import a2.i3_2
import a2.s1_2
import com.km.core.room.model.LiveMsgItem
import com.km.core.room.model.RoomMsgRoomBarrage

/**
 * Data-class equality also covers the var fields, so two states stop comparing equal once their
 * offsetY or alpha differ.
 */
data class BarrageUiState(
    val content: RoomMsgRoomBarrage? = null,
    val enterRoom: LiveMsgItem? = null,
    val backCoin: Int? = null,
    var offsetX: s1_2<Float> = a2_2.a(0f),
    var offsetY:Float = 0f,
    var width:Float = 0f,
    var diff:Float = 0f,
    var exeAnimate:BarrageAnimState = BarrageAnimState.NOT_START,
    var channel:Int = 0,
    var alpha:Float = 0f,
    var openScrollState: s1_2<Boolean>  = i3_2.k(false) // 判断是否开启滚动
)
