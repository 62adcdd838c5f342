package api

import lifecycle2.EventBus

/**
 * Requests the user's red envelope records, answered as event 411 (a RedEnvelopeUserRecordResponse).
 * No action of the app or its backend serves these records (the current red packets'
 * send records hold none of their fields), so each request is answered at once as failed and the
 * records screen keeps its zero totals.
 */
class RedEnvelopeReporter private constructor() {

    /** Records by type (0 sent, 1 received). */
    fun reportType(type: Int) = answer()

    /** Records of room [roomId]. */
    fun reportRoom(roomId: Int) = answer()

    private fun answer() {
        EventBus.getInstance().post(EventBus.BusEvent(EVENT_RECORDS).apply { success = false })
    }

    companion object {
        const val EVENT_RECORDS = 411
        private val instance = RedEnvelopeReporter()

        @JvmStatic
        fun getInstance() = instance
    }
}
