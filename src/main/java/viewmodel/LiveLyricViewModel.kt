package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.km.core.model.Song

/**
 * The old live room's (com.quavovo.solrivo.live) lyric panel state, as LiveLyricView uses it: the
 * song being sung (null when none), its playback progress in ms, whether the lyric lines are
 * shown, and requests to reset the lyrics to their start.
 */
class LiveLyricViewModel : ViewModel() {

    private val song = MutableLiveData<Song?>()
    private val progress = MutableLiveData<Long>()
    private val lyricVisible = MutableLiveData<Boolean>()
    private val lyricReset = MutableLiveData<Unit>()

    fun getSong(): MutableLiveData<Song?> = song

    fun getProgress(): MutableLiveData<Long> = progress

    fun getLyricVisible(): MutableLiveData<Boolean> = lyricVisible

    fun getLyricReset(): MutableLiveData<Unit> = lyricReset
}
