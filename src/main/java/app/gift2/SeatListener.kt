/*
 * Callback for seat clicks and long clicks, each given an int index.
 */
package app.gift2

interface SeatListener {

    fun onSeatClick(index: Int)

    fun onSeatLongClick(index: Int): Unit
}
