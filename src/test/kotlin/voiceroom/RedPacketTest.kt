package voiceroom

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import app.loadstate.tryStart
import androidx.lifecycle.SavedStateHandle
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.function.room_common.red_packet.ui.RedPacketRecordScreen
import com.km.core.function.room_common.red_packet.ui.drawRedPacketDialog
import com.km.core.function.room_common.red_packet.viewmodel.RedPacketRecordViewModel
import com.km.core.function.room_common.red_packet.viewmodel.RedPacketRecordViewModel.RecordType
import com.km.core.function.room_common.red_packet.viewmodel.RedPacketViewModel
import com.km.core.function.room_common.red_packet.viewmodel.RedPacketViewModel.RedPacketStatus
import com.km.core.function.room_common.red_packet.viewmodel.SendRedPacketViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import redpacket.RedPacket
import redpacket.RedPacketRecordState
import redpacket.SendInfo
import redpacket2.RedPacketApi
import start.BackendTest
import start.findView
import start.texts
import stub.backend.Store

/** Red packets in a voice room: sending one, opening it, the records, through the screens' view models. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RedPacketTest : BackendTest() {
    private lateinit var sender: Store.Account
    private lateinit var listener: Store.Account
    private var rid = 0
    private val chat = RoomTypeEnum.Chat.code

    @Before
    fun setUp() {
        val owner = server.store().createAccount(0)
        rid = owner.uid
        server.store().addRoom(Store.Room(rid, rid, "Talk", 1, "").apply { living = true })
        sender = server.store().createAccount(0).apply { passwd = "secret1" }
        listener = server.store().createAccount(0).apply { passwd = "secret1" }
    }

    private fun settle(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun args(vararg pairs: Pair<String, Any>) = SavedStateHandle(mapOf("roomId" to rid, "from" to chat, *pairs))

    /** The sender picks the first packet of the send dialog and sends it; [coins] is what they hold. */
    private fun send(coins: Long): SendRedPacketViewModel {
        server.store().wallet(sender.uid).coins = coins
        logIn(sender)
        val vm = SendRedPacketViewModel(args(), RedPacketApi.api)
        settle { vm.sentState.packets.isNotEmpty() }
        vm.distributeRedPacket(vm.sentState.packets.first())
        settle(2_000) { server.store().wallet(sender.uid).coins != coins }
        return vm
    }

    private fun openRoomPackets(millis: Long = 10_000): RedPacketViewModel {
        val vm = RedPacketViewModel(args("isInRoom" to true), RedPacketApi.api)
        settle(millis) { vm.uiState.packets.isNotEmpty() }
        return vm
    }

    @Test
    fun aSentPacketIsPaidForAndShowsInTheRoom() {
        send(1500)
        assertEquals(500L, server.store().wallet(sender.uid).coins)
        logIn(listener)
        val packets = openRoomPackets().uiState.packets
        assertEquals(1, packets.size)
        assertEquals(sender.profile.nick, packets[0].sendInfo?.nick)
        assertEquals(RedPacketStatus.SEAL, packets[0].sealStatus)
    }

    @Test
    fun openingAPacketShowsTheAwardAndItIsRecorded() {
        send(1500)
        logIn(listener)
        val vm = openRoomPackets()
        vm.grabRedPacket(vm.uiState.packets[0])
        settle { vm.uiState.packets[0].sealStatus != RedPacketStatus.SEAL }
        assertEquals(RedPacketStatus.UN_SEAL, vm.uiState.packets[0].sealStatus)
        assertEquals("Rose", vm.uiState.packets[0].award?.itemName)

        val records = RedPacketRecordViewModel(args(), RedPacketApi.api)
        records.refreshList(RecordType.RECEIVE)
        settle { records.receiveState.items.isNotEmpty() && records.uiState.dateText.isNotEmpty() }
        assertEquals("1", records.uiState.dateText)
        assertEquals("Rose", records.receiveState.items.single().awardList?.single()?.itemName)
    }

    @Test
    fun aPacketCostingMoreThanTheWalletHoldsIsNotSent() {
        send(100)
        assertEquals(100L, server.store().wallet(sender.uid).coins)
        logIn(listener)
        assertTrue(openRoomPackets(2_000).uiState.packets.isEmpty())
    }

    @Test
    fun aPacketOpenedByAsManyAsItHoldsIsEmptyForTheNext() {
        send(1500)
        repeat(5) {
            val other = server.store().createAccount(0).apply { passwd = "secret1" }
            logIn(other)
            val vm = openRoomPackets()
            vm.grabRedPacket(vm.uiState.packets[0])
            settle { vm.uiState.packets[0].sealStatus == RedPacketStatus.UN_SEAL }
        }
        logIn(listener)
        assertTrue(openRoomPackets(2_000).uiState.packets.isEmpty())
        val late = RedPacketViewModel(args("isInRoom" to true, "sendId" to "1"), RedPacketApi.api)
        settle { late.uiState.packets.isNotEmpty() }
        assertEquals(RedPacketStatus.EMPTY, late.uiState.packets.single().sealStatus)
    }

    @Test
    fun aPacketSentInAnotherRoomNamesThatRoom() {
        val state = RedPacketViewModel.RedPacketUiState()
        state.packets.add(RedPacket(sendInfo = SendInfo(nick = "Ann", roomName = "Talk"), type = "1"))
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent { drawRedPacketDialog(state = state) }
        settle(1_000) { false }
        val shown = texts(screen.window.decorView)
        assertTrue(shown.toString(), "Sending red packet in room Talk" in shown)
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun aRecordTabLoadingItsFirstPageShowsTheLoadingState() {
        val send = RedPacketRecordViewModel.RecordState(RecordType.SEND)
        val receive = RedPacketRecordViewModel.RecordState(RecordType.RECEIVE)
        assertTrue(send.tryStart(true))
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent { RedPacketRecordScreen(state = RedPacketRecordState(), receiveState = receive, sendState = send) }
        val root = { findView(screen.window.decorView) { it is ViewRootForTest } as ViewRootForTest }
        // the record list (the only vertical scroller) shows once the load is over, the loading state till then
        fun listShown(): Boolean {
            settle(500) { false }
            root().measureAndLayoutForTest()
            return root().semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
                .any { it.config.contains(SemanticsProperties.VerticalScrollAxisRange) }
        }
        val shown = texts(screen.window.decorView)
        assertTrue(shown.toString(), screen.getString(com.km.core.R.string.net_error) !in shown)
        assertTrue(!listShown())
        send.clearRefreshFlags()
        assertTrue(listShown())
    }
}
