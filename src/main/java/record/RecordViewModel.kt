package record

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The older live room's screen recording, shared through the room's view-model store: the function
 * sheet asks here (true) for a recording to start, and the room screen that records watches it.
 */
class RecordViewModel : ViewModel() {
    private val record = MutableLiveData<Boolean>()

    fun getRecordLiveData(): MutableLiveData<Boolean> = record
}
