package ho

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The older live room's page state while the anchor records the screen: whether the exit dialog
 * shows (recording pauses for it) and the live status (1: the live closes).
 */
class PageViewModel : ViewModel() {
    private val exitDialogShowing = MutableLiveData<Boolean>()
    private val liveStatus = MutableLiveData<Int>()

    fun exitDialogShowing(): MutableLiveData<Boolean> = exitDialogShowing

    fun liveStatus(): MutableLiveData<Int> = liveStatus
}
