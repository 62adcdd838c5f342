package message

import androidx.lifecycle.MutableLiveData

/**
 * What the main screen's bottom bar shows on the messages tab (MainActivity observes both):
 * [sessionActive] non-zero puts the red dot on it, [viewedTabIndices] is its unread badge count.
 * The IM side posts the values.
 */
object EventEmitter {
    val sessionActive = MutableLiveData(0L)
    val viewedTabIndices = MutableLiveData(0L)
}
