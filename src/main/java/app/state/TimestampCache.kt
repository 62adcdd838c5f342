/*
 * Holds two SingleLiveEvent holders of Long values that only this object can replace.
 */
package app.state

import app.singleevent.SingleLiveEvent

object TimestampCache {
    var firstSeenTimes: SingleLiveEvent<Long> = SingleLiveEvent()
        private set
    var lastSeenTimes: SingleLiveEvent<Long> = SingleLiveEvent()
        private set
}
