package gift

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.beauty.LiveBeautyEffect
import com.km.core.model.FUTool
import com.quavovo.solrivo.live.dialog.HandToolsDialog
import com.quavovo.solrivo.live.dialog.StickerDialog
import com.quavovo.solrivo.live.dialog.ToolsDialog

/**
 * Face, hand and background tools of the legacy live room and the moment camera: remembers the
 * chosen face and background tool and applies a tool to the beauty effect of the camera host that
 * attached itself (a background tool, kind 4, as the background; the others as the current effect),
 * and opens the room's tool sheets.
 */
class GiftAnimManager private constructor() {

    private var effect: LiveBeautyEffect? = null
    private var faceTool: FUTool? = null
    private var backgroundTool: FUTool? = null

    /** The effect scene a host set (4: the karaoke room, whose tool is saved as key_beauty_kroom); 0 unless set. */
    var mode = 0

    /** A camera host (the moment camera) gives its context; tools apply to its beauty effect from then on. */
    fun attach(context: Context) {
        effect = LiveBeautyEffect(context.applicationContext).also { it.setActive(true) }
    }

    fun getFaceTool(): FUTool? = faceTool

    fun getBackgroundTool(): FUTool? = backgroundTool

    /** Applies the tool; with [remember] it becomes the selected face or background tool. */
    @JvmOverloads
    fun applyTool(tool: FUTool?, remember: Boolean = true) {
        if (tool == null) return
        val background = tool.kind == FUTool.KINE_BACKGROUND_TOOL.toLong()
        if (remember) {
            if (background) backgroundTool = tool else faceTool = tool
        }
        val effect = effect ?: return
        if (background) effect.applyFuTool(tool) else effect.setCurrentTool(tool)
    }

    fun showSticker(manager: FragmentManager) {
        StickerDialog().show(manager, "StickerDialog")
    }

    /** The face sheet: its face and background pages. */
    fun showFace(manager: FragmentManager) {
        ToolsDialog().apply { setTabType(1) }.show(manager, "ToolsDialog")
    }

    fun showHand(manager: FragmentManager) {
        HandToolsDialog().showWithJson(manager, "HandToolsDialog", null)
    }

    companion object {
        private val instance = GiftAnimManager()

        @JvmStatic
        fun getInstance(): GiftAnimManager = instance
    }
}
