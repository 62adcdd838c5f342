package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.km.core.model.FUTool
import com.quavovo.solrivo.model.LRoomSticker
import gift.GiftAnimManager
import org.json.JSONObject

/**
 * Face tools of a screen of its own (the legacy face tool sheet outside the room): the tool lists
 * in the legacy answer form ({"response_status", "response_data": type -> tools}) and the tool
 * picked. No action of the code or the backend serves these lists, so they stay empty and the
 * sheets show their empty grids; the loads change nothing.
 */
open class FUToolsBaseViewModel : ViewModel() {

    private val faceToolsData = MutableLiveData<JSONObject?>()
    private val toolSelected = MutableLiveData<FUTool>()

    fun getFaceToolsData(): LiveData<JSONObject?> = faceToolsData

    /** Asks for the face tools ([force]: again, [from]: 1 the room's shared sheet). Named by no action. */
    fun loadFaceTools(force: Boolean, from: Int) {
    }

    fun toolSelected(): LiveData<FUTool> = toolSelected

    /** Picks the tool: it is applied and remembered, and the room's layers see it. */
    fun selectTool(tool: FUTool) {
        GiftAnimManager.getInstance().applyTool(tool, true)
        toolSelected.value = tool
    }
}

/**
 * The legacy live room's tools (shared through the room's activity or the App's store): face,
 * background, hand and sticker lists, the tool picked, the sticker placed on the video, and
 * whether effects play.
 */
class FUToolsViewModel : FUToolsBaseViewModel() {

    private val backgroundToolsData = MutableLiveData<JSONObject?>()
    private val handToolsData = MutableLiveData<JSONObject>()
    private val effectSwitch = MutableLiveData<Boolean>()
    private val sticker = MutableLiveData<LRoomSticker?>()

    /** The sticker lists (type 1 text, 2 picture). */
    val tools = MutableLiveData<JSONObject>()

    /** The tool list of the moment camera's face sheet. */
    val toolsData = MutableLiveData<JSONObject>()

    fun getBackgroundToolsData(): LiveData<JSONObject?> = backgroundToolsData

    fun toolsData(): LiveData<JSONObject> = handToolsData

    fun getEffectSwitch(): LiveData<Boolean> = effectSwitch

    /** The loads below are named by no action: the lists stay empty. */
    fun loadBackgroundTools() {
    }

    fun loadTools() {
    }

    fun load() {
    }

    fun currentSticker(): LRoomSticker? = sticker.value

    fun setSticker(value: LRoomSticker?) {
        sticker.value = value
    }

    /** Tells the sticker's observers that its text or place changed. */
    fun refresh() {
        sticker.value = sticker.value
    }
}
