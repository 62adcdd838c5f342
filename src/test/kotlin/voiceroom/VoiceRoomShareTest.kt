package voiceroom

import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import session.UserSession
import start.newCardFriend
import start.shareToFriend
import start.openVoiceRoomMore
import start.enterVoiceRoom
import start.Host
import start.StartTest
import start.click
import stub.backend.Store

/**
 * The voice room's "more" > Share opens the share sheet; its in-app entry lists my friends, and the chosen friend gets
 * the voice room as an IM card; the share is reported (RoomApi.shareLive, channel 9, of the voice-room kind).
 */
class VoiceRoomShareTest : StartTest() {
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun theVoiceRoomSharedToAFriendReachesThemAsACard() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0)
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        val friend = newCardFriend(server, UserSession.getUid(), "Felix")
        val room = enterVoiceRoom(owner.uid)

        click(openVoiceRoomMore(room), room.getString(com.km.core.R.string.share))
        val sheet = shadowOf(room.application).latestPopupWindow
        assertTrue(sheet.isShowing)
        Host.idle(1)
        click(sheet.contentView, room.getString(com.km.core.R.string.app_name))
        Host.idle(2)

        val share = (room.supportFragmentManager.findFragmentByTag("ShareRoomToFriendsDialog") as DialogFragment).dialog!!.window!!.decorView
        val card = shareToFriend(share, friend, room.getString(com.km.core.R.string.share), room.getString(com.km.core.R.string.share_success))
        assertTrue(card, card.contains("\"rid\":${owner.uid}") && card.contains("Evening talk"))
        assertEquals(listOf(UserSession.getUid(), owner.uid, 9, 1), server.store().liveShares.single().toList())
    }
}
