/*
 * Callback contract for seat microphone actions. Most callbacks receive the SeatState they act on.
 */
package app.chat.rank

import live.seat.SeatState

interface MicActionListener {
    fun onJoinMic(seat: SeatState)

    fun onCancel()

    fun onSpeakingChanged(seat: SeatState, speaking: Boolean)

    fun onLeaveMic(seat: SeatState)

    fun onMuteChanged(seat: SeatState, muted: Boolean)

    /**
     * force defaults to false, so callers may leave it out.
     */
    fun onJoinOrLeaveMic(seat: SeatState, join: Boolean, force: Boolean = false)

    fun onClose()
}
