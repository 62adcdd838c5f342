package live

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import com.quavovo.solrivo.group.recordscreen.ScreenRecordCancelDialog
import app.dice.CountdownButton
import app.liveroom2.RoomService
import app.resultext.isSuccess
import call.result.Result2
import com.km.core.room.model.PkTopThreeUser
import com.km.core.room.model.RoomPkGame
import com.km.core.room.model.RoomPkGameAnchor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import recommend.LiveItemState
import recommend.LiveViewModel
import session.UserSession
import start.BackendTest
import start.texts
import stub.backend.Store

/** The live tab's follow list (Live.getFollowLiveList), entering a password-locked live room, and a PK game's state carried in an Intent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveRoomRulesTest : BackendTest() {
    @Before
    fun setUp() {
        logInNewAccount()
    }

    private fun liveRoom(): Store.Account {
        val host = server.store().createAccount(0)
        server.store().addRoom(Store.Room(host.uid, host.uid, "Show", 0, "").apply { living = true })
        return host
    }

    @Test
    fun followTabListsOnlyTheRoomsOfFollowedHosts() {
        val followed = liveRoom()
        liveRoom()
        server.store().follow(UserSession.getUid(), followed.uid)
        val viewModel = LiveViewModel()
        val tab = LiveViewModel.LiveTab.Follow.ordinal
        viewModel.refresh(tab)
        val follow = viewModel.state.tabStates[tab]
        idleUntil { !follow.isLoading }
        assertEquals(listOf(followed.uid), follow.items.filterIsInstance<LiveItemState>().map { it.uid })
    }

    @Test
    fun aLockedRoomIsEnteredOnlyWithItsPassword() = runBlocking {
        // the anchor locks their room (LiveSetLockDialog)
        val host = liveRoom().apply { passwd = "secret1" }
        logIn(host)
        assertTrue(RoomService.getApi().lockRoom("4321").isSuccess())
        val viewer = logInNewAccount()

        assertFalse(RoomService.getApi().joinRoom(host.uid, "").isSuccess())
        val joined = RoomService.getApi().joinRoom(host.uid, "4321")
        assertEquals(true, (joined as Result2.Success).body.data?.rinfo?.locked)
    }

    @Test
    fun aPkGameWithItsTopUsersTravelsInAnIntent() {
        val game = RoomPkGame(listOf(RoomPkGameAnchor(120, listOf(PkTopThreeUser(7, "Mira", "")))), 1, 0, 0, 0, 0, 0)
        val parcel = Parcel.obtain()
        Intent().putExtra("game", game).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(RoomPkGame::class.java.classLoader) }
        assertEquals(game, read.getSerializableExtra("game"))
    }

    @Test
    fun theRecordCancelDialogReportsLeavingTheRoom() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var outcome: Any? = null
        val dialog = ScreenRecordCancelDialog().apply {
            arguments = Bundle().apply { putInt("type", 1) }
            setCallback { outcome = it }
        }
        dialog.show(activity.supportFragmentManager, "cancel")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireDialog().findViewById<View>(com.km.solrivo.R.id.tvRecordCancel)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, outcome)
    }

    /** The PK's next-round button shows the countdown it is given. */
    @Test
    fun theNextRoundButtonShowsItsCountdown() {
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent { CountdownButton(countDownString = "5", onClick = {}) }
        waitFor("countdown") { texts(screen.window.decorView).contains("5 auto next round") }
    }
}
