package live

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.evaluation.RoomService
import app.room.role.RoomRole
import com.km.core.composewidget.user_card.UserCardDialogs.UserCardState.FocusState
import com.km.core.composewidget.user_card.UserCardViewModel
import com.km.core.function.chat.ui.widgets.recommend_room.LiveRoomRecDlgVM
import com.km.core.function.room_common.RoomTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import session.UserSession
import start.BackendTest
import start.closeSeededRooms
import stub.backend.Store

/** What the room's recommendations leave out, and the follow state a user card shows, as their view models load them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveAudienceRulesTest : BackendTest() {
    @Before
    fun setUp() {
        logInNewAccount()
    }

    private fun room(living: Boolean, passwd: String = ""): Int {
        val host = server.store().createAccount(0)
        server.store().addRoom(Store.Room(host.uid, host.uid, "Show", 0, "").apply { this.living = living; this.passwd = passwd })
        return host.uid
    }

    @Test
    fun recommendationsLeaveOutThisRoomAndEndedOnesAndMarkLockedOnes() {
        closeSeededRooms(server.store())
        val here = room(true)
        val open = room(true)
        room(false)
        val locked = room(true, "4321")
        val vm = LiveRoomRecDlgVM(SavedStateHandle(mapOf("cur_room_uid" to here, "ROOM_TYPE" to RoomTypeEnum.Live.ordinal)), RoomService.service)
        idleUntil { vm.state.items.isNotEmpty() }
        assertEquals(listOf(open to false, locked to true), vm.state.items.map { it.uid to it.isLock })
    }

    @Test
    fun theCardShowsFollowBackUntilTheViewerFollowsThenMutual() {
        val rid = room(true)
        val other = server.store().createAccount(0)
        server.store().follow(other.uid, UserSession.getUid())
        fun card() = UserCardViewModel(SavedStateHandle(mapOf("uid" to other.uid,
            "ROOM_INFO" to UserCardViewModel.RoomInfoForUserCard(RoomTypeEnum.Live, rid, RoomRole.Normal))), RoomService.service)
            .getUiState().also { state -> idleUntil { state.currentUser != null } }

        assertEquals(FocusState.FOCUS_BACK, card().focusState)
        server.store().follow(UserSession.getUid(), other.uid)
        assertEquals(FocusState.EACH_FOCUS, card().focusState)
    }
}
