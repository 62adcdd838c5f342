package live

import com.km.live.ui.dialog.LiveBeautyDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import start.texts

/** Tools > filter: the anchor's beauty panel opens over the room with its beauty and filter tabs. */
class AnchorBeautyToolTest : AnchorRoomTest() {
    @Test
    fun theFilterToolOpensTheBeautyPanel() {
        openOwnRoom()
        tool(room.getString(com.km.core.R.string.effect_filter))
        val panel = ShadowDialog.getLatestDialog()
        assertTrue(panel.toString(), panel is LiveBeautyDialog && panel.isShowing)
        assertTrue(texts(panel.window!!.decorView).toString(), texts(panel.window!!.decorView).containsAll(listOf(room.getString(com.km.live.R.string.effect_beauty), room.getString(com.km.live.R.string.effect_filter))))
    }
}
