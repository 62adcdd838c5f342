package voiceroom

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.km.core.R
import com.km.core.composewidget.gift_panel.BackGiftBean
import com.km.core.room.back_gift.RoomBackGiftViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import services.ChatServiceModule
import start.BackendTest
import stub.backend.Store

/** The voice room's back-gift dialog (RoomBackGiftDlgFragment) offers the received gift first, then the room's plain gifts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomBackGiftListTest : BackendTest() {
    @Test
    fun theReceivedGiftComesFirstThenTheRoomsPlainGifts() {
        logInNewAccount()
        val owner = store.createAccount(0)
        store.addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        store.giftCatalog.clear()
        store.giftCatalog.add(Store.Gift(1, "Rose", 10))
        store.giftCatalog.add(Store.Gift(3, "Ring", 500).apply { relType = 3 })
        store.giftCatalog.add(Store.Gift(2, "Lamp", 5))

        val vm = RoomBackGiftViewModel(
            SavedStateHandle(mapOf("extra_talk_room_room_id" to owner.uid, "roomMode" to 1, "item" to BackGiftBean(1, "Rose", qty = 3))),
            ChatServiceModule.provide())
        waitFor("the back gifts") { vm.state.items.isNotEmpty() }
        val app = RuntimeEnvironment.getApplication()
        val first = app.getString(R.string.back_gift_first)
        val second = app.getString(R.string.back_gift_second)
        assertEquals(listOf("Rose" to first, "Rose" to second, "Lamp" to second), vm.state.items.map { it.gift.name to it.backGiftName })
        assertEquals(listOf(true, false, false), vm.state.items.map { it.selected.value })
    }
}
