package app.gift2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * A seat (or user) shown for choosing gift receivers: [index] is the occupant's uid, [seatIndex]
 * the position in the room's seat list, [imgUrl] the avatar.
 */
class SeatInfo(val index:Int, val seatIndex:Int, val imgUrl:String, isSelected: Boolean) {

    private val selectedState: MutableState<Boolean> = mutableStateOf(isSelected)

    /**
     * Reads and writes go through selectedState; the constructor value only seeds it.
     */
    public var isSelected:Boolean
            get() = selectedState.value
            set(value) { selectedState.value = value }
}
