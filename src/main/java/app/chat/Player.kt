/*
 * Seat occupant; nick, seat number and rank are fixed, and only state is observable.
 */
package app.chat

import androidx.compose.runtime.mutableIntStateOf

class Player(private val nick: String, val seatNumber: Int, val rank: Int, state: Int) {
    private val _state = mutableIntStateOf(state)
    var state: Int
        get() = _state.intValue
        set(value) {
            _state.intValue = value
        }
}
