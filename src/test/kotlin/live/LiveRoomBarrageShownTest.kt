package live

import barrage.*
import android.text.SpannedString
import android.view.View
import androidx.lifecycle.ViewModelLazy
import app.fans2.BarrageType
import com.km.core.function.room_common.RoomTypeEnum
import com.km.live.ui.room.RoomViewModel
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import live.InLiveRoomTest
import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.texts
import start.waitFor

/**
 * A room barrage sent in a video live room (Live.sendTextBarrage) comes back through the room's IM group
 * (10514) and runs in the room's barrage slot with its text.
 */
class LiveRoomBarrageShownTest : InLiveRoomTest() {
    @Test
    fun aSentBarrageRunsInTheBarrageSlot() {
        enterLiveRoom()
        server.store().wallet(UserSession.getUid()).coins = 100
        val viewModel = ViewModelLazy(RoomViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider).value
        viewModel.sendBarrage(anchor.uid, BarrageType.ROOM.code, RoomTypeEnum.Live.code, SpannedString("Go Ann!")) {}
        val slot = room.findViewById<View>(com.km.live.R.id.roomBarrageCompose)!!
        assertTrue(texts(slot).toString(), waitFor(5) { "Go Ann!" in texts(slot) })
    }
}
