package app.gift2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class SeatInfo(val index:Int, val number:Int, val headUrl:String, initialFlag: Boolean) {

    private val flagState: MutableState<Boolean> = mutableStateOf(initialFlag)

    /**
     * Reads and writes go through flagState; the constructor value only seeds it.
     */
    public var flag:Boolean
            get() = flagState.value
            set(value) { flagState.value = value }
}
