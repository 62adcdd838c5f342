package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The older live room's online award (the treasure box): how many boxes are left and how long until
 * the next one opens. No request, room callback or action of the code or the backend stand-in names
 * this state, so it stays empty and reads as no box left.
 */
class AwardViewModel : ViewModel() {
    private val state = MutableLiveData<Pair<Int, Long>>()

    /** (boxes left, time left before the next can be opened). */
    fun getAwardState(): Pair<Int, Long> = state.value ?: (0 to 0L)
}
