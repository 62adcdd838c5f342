package live

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import app.invite.PartyHostManager
import app.live2.postUserCardEvent
import app.rooms.ui.BooleanToggleStore
import app.userhead.UserHeadState
import com.km.core.composewidget.user_widget.user_head.UserHeadView
import com.km.live.ui.room.LiveHostFragment
import live.AnchorRoomTest
import live.InLiveRoomTest
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.Host
import start.click
import start.findView
import start.texts
import start.waitFor
import voice.channel.LiveMessage

/** The room screen's LiveHostFragment, found under the room activity's fragments. */
private fun hostOf(fragments: List<Fragment>): LiveHostFragment? =
    fragments.firstNotNullOfOrNull { it as? LiveHostFragment ?: hostOf(it.childFragmentManager.fragments) }

/** The lock icon of the anchor's room shows once the room is locked (LockStateCollector). */
class RoomLockIconTest : AnchorRoomTest() {
    @Test
    fun lockingTheRoomShowsTheLockIcon() {
        openOwnRoom()
        val icon = room.findViewById<View>(com.km.live.R.id.iconLock)!!
        assertEquals(View.GONE, icon.visibility)

        val view = tool(room.getString(com.km.core.R.string.live_lock_room), "LiveSetLockDialog")!!.requireView()
        val lock = view.findViewById<com.km.core.composewidget.SwitchButtonView>(com.km.live.R.id.item_switch)!!
        lock.onClick(lock.isChecked)
        (findView(view) { it is EditText } as EditText).setText("4321")
        view.findViewById<View>(com.km.live.R.id.tvConfirm)!!.performClick()
        assertTrue(waitFor(5) { icon.visibility == View.VISIBLE })
    }
}

/**
 * The bulletin button shows only while the room has a bulletin (JoinRoomCollector): hidden in a room
 * without one, shown once the anchor's bulletin arrives, hidden again on a cleaned screen.
 */
class RoomBulletinButtonTest : InLiveRoomTest() {
    @Test
    fun theBulletinButtonFollowsTheRoomsBulletin() {
        enterLiveRoom()
        val button = room.findViewById<View>(com.km.live.R.id.tvBulletin)!!
        assertEquals(View.GONE, button.visibility)

        // as the room's IM group hands over a bulletin change (10424)
        hostOf(room.supportFragmentManager.fragments)!!.viewModel.updateBulletin("Be nice in here", "")
        assertTrue(waitFor(3) { button.visibility == View.VISIBLE })

        BooleanToggleStore.setState(true)
        Host.idle(1)
        assertEquals(View.GONE, button.visibility)
    }
}

/** The top bar shows the room's cover as the anchor's picture (CollectRoomInfoJob). */
class RoomAnchorCoverTest : InLiveRoomTest() {
    @Test
    fun theTopBarShowsTheRoomsCover() {
        enterLiveRoom { server.store().roomOf(anchor.uid).cover = "/upload/ann_cover.jpg" }
        val avatar = room.findViewById<UserHeadView>(com.km.live.R.id.hostAvatar)!!
        val field = UserHeadView::class.java.getDeclaredField("userHeadState\$delegate").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val shown = (field.get(avatar) as MutableState<UserHeadState>).value
        assertTrue(shown.toString(), shown.img.orEmpty().endsWith("/upload/ann_cover.jpg"))
    }
}

/** Tapping an @mention in a chat line opens the mentioned user's card (CollectRoomStatusJob). */
class RoomMentionCardTest : InLiveRoomTest() {
    @Test
    fun tappingAMentionOpensTheUsersCard() {
        enterLiveRoom()
        val cat = server.store().createAccount(0).apply { profile.nick = "Chatty Cat" }
        hostOf(room.supportFragmentManager.fragments)!!.viewModel
            .sendTextMessage("<mention uid=\"${cat.uid}\">@Chatty Cat</mention> hello")
        val chat = findView(room.window.decorView) { it is com.km.live.view.LiveRoomMsgView }!!
        assertTrue(texts(chat).toString(), waitFor(5) { texts(chat).any { "@Chatty Cat" in it } })

        val line = findView(chat) { it is TextView && "@Chatty Cat" in it.text.toString() } as TextView
        val text = line.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(line)
        val card = dialogRoot("UserCardDialogFragment")
        assertTrue(texts(card).toString(), waitFor(3) { "Chatty Cat" in texts(card) })
    }
}

/** The RTC voice levels mark who speaks for the party seats (RankCollectJob): volumes above 10. */
class RoomSpeakingSeatsTest : InLiveRoomTest() {
    @Test
    fun loudVoicesAreMarkedAsSpeaking() {
        enterLiveRoom()
        val host = hostOf(room.supportFragmentManager.fragments)!!
        val me = UserSession.getUid()
        host.onUserVoice(LiveMessage(me, 40))
        host.onVolumeIndication(mapOf(anchor.uid to LiveMessage(anchor.uid, 80), 777 to LiveMessage(777, 5)))
        assertTrue(waitFor(3) { PartyHostManager.stateHolder.selectedTracks.isNotEmpty() })
        assertEquals(setOf(me, anchor.uid), PartyHostManager.stateHolder.selectedTracks.toSet())
    }
}

/** Outside a PK the chat panel is a 240 dp square above the bottom bar (LayoutCollectJob), so its lines show. */
class RoomChatPanelTest : InLiveRoomTest() {
    @Test
    fun theChatPanelGetsItsSquare() {
        enterLiveRoom()
        val chat = findView(room.window.decorView) { it is com.km.live.view.LiveRoomMsgView }!!
        val side = (240 * room.resources.displayMetrics.density).toInt()
        assertTrue(waitFor(3) { chat.height > 0 })
        assertEquals(side, chat.height)
        assertEquals(side, chat.width)
    }
}

/**
 * Following the anchor from their user card counts in the room (FollowStateObserver): in a room where
 * only the anchor's followers may speak, the viewer may speak right away.
 */
class RoomFollowFromCardTest : InLiveRoomTest() {
    @Test
    fun followingTheAnchorOnTheirCardLetsTheViewerSpeak() {
        enterLiveRoom { server.store().roomOf(anchor.uid).textMode = 1 }
        val host = hostOf(room.supportFragmentManager.fragments)!!
        assertFalse(host.viewModel.isFollowing())

        room.postUserCardEvent(anchor.uid)
        val card = dialogRoot("UserCardDialogFragment")
        assertTrue(texts(card).toString(), waitFor(3) { "Add focus" in texts(card) })
        click(card, "Add focus")
        assertTrue(waitFor(3) { server.store().follows(UserSession.getUid(), anchor.uid) })
        assertTrue(waitFor(3) { host.viewModel.isFollowing() })
        assertTrue(host.checkCanSpeak())
    }
}

/** The top bar's online count follows the room (10406 after each join / leave), not only its value at entry. */
class RoomViewerCountTest : InLiveRoomTest() {
    @Test
    fun theOnlineCountFollowsViewersComingIn() {
        enterLiveRoom()
        val count = room.findViewById<TextView>(com.km.live.R.id.tvOnlineNum)!!
        assertTrue(count.text.toString(), waitFor(3) { count.text.toString() == "1" })

        val guest = server.store().createAccount(0).apply { passwd = "secret1" }
        fun asGuest(action: String, query: String) = URL("${server.baseUrl()}/index.php?action=$action&$query").readText()
        val token = JSONObject(asGuest("Login.login", "type=2&account=${guest.uid}&passwd=secret1"))
            .getJSONObject("response_data").getString("token")
        asGuest("RoomApi.joinRoom", "uid=${guest.uid}&token=$token&rid=${anchor.uid}")
        assertTrue(count.text.toString(), waitFor(3) { count.text.toString() == "2" })
    }
}
