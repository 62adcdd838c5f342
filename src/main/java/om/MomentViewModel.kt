package om

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the legacy creation screen (MomentCreationActivity and its capture/record pages), shared
 * by the activity and its page fragments.
 */
class MomentViewModel : ViewModel() {
    /** 1: ready to capture/record, 2: recording. */
    val stateLive = MutableLiveData(1)

    /** The page shown: 0 picture, 1 video. */
    val currentPage = MutableLiveData(0)

    /** Seconds recorded so far in the current take. */
    val countLive = MutableLiveData(0)

    var count: Int
        get() = countLive.value ?: 0
        set(value) {
            countLive.value = value
        }
}
