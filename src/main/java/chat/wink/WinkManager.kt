/*
 * Keeps wink titles in a map refreshed by loadTitles and sends winks; a send whose response
 * carries data plays a sound, emits the id and calls the success dialog.
 */
package chat.wink

import android.media.MediaPlayer
import app.context.AppContextHolder
import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2
import com.km.core.R
import com.km.core.dialog.WinkSuccessDialogFragment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object WinkManager {

    private val api: WinkApi = WinkApi.getApi()
    /**
     * The default flow has no replay or buffer: with no collectors an emitted id is dropped,
     * otherwise emit waits for every collector.
     */
    private val winkEvents = MutableSharedFlow<Int>()
    val winkState: SharedFlow<Int> = winkEvents.asSharedFlow()
    private val titleMap = mutableMapOf<String, String>()
    val titles: Map<String, String> get() = titleMap

    suspend fun loadTitles() {
        val result = api.getWinkTitleList()
        if (result.isSuccess()) {
            // The map is cleared only after a successful response, so a failed load keeps the
            // previous titles.
            titleMap.clear()
            (result as Result2.Success).body.data?.list?.forEach { titleMap[it.winkTitleId] = it.winkTitleName }
        }
    }

    suspend fun sendWinkAndPlay(winkId: Int): Boolean {
        val result = api.sendWink(winkId)
        if (!result.isSuccess()) { result.showError(); return false }
        if ((result as Result2.Success).body.data != null) {
            player.start()
            winkEvents.emit(winkId)
            WinkSuccessDialogFragment.showIfResumed()
        }
        return true
    }

    private val playerLazy = lazy { MediaPlayer.create(AppContextHolder.getContext(), R.raw.per_click_wink) }
    private val player: MediaPlayer get() = playerLazy.value
}
