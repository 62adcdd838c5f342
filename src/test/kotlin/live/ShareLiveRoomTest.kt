package live

import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import session.UserSession
import start.newCardFriend
import start.shareToFriend
import start.Host
import start.click
import start.findView

/**
 * Job: share the video room to a friend: the room's Share tool opens the share sheet; its in-app entry lists my
 * friends; the chosen friend gets the room as an IM card, and the share is reported (RoomApi.shareLive).
 */
class ShareLiveRoomTest : InLiveRoomTest() {
    @Test
    fun theRoomSharedToAFriendReachesThemAsACard() {
        enterLiveRoom()
        val friend = newCardFriend(server, UserSession.getUid(), "Felix")

        val bar = room.findViewById<ViewGroup>(com.km.live.R.id.compose_view_game_play_bar)!!
        (findView(bar) { it is ViewRootForTest } as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .last { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        click(dialogRoot("RoomSideToolPanelDialogFragment"), "Share")
        val sheet = shadowOf(room.application).latestPopupWindow
        assertTrue(sheet.isShowing)
        Host.idle(1)
        click(sheet.contentView, room.getString(com.km.live.R.string.app_name))

        val share = dialogRoot("ShareRoomToFriendsDialog")
        val card = shareToFriend(share, friend, room.getString(com.km.live.R.string.share), room.getString(com.km.live.R.string.share_success))
        assertTrue(card, card.contains("\"rid\":${anchor.uid}") && card.contains("Anchor Ann's show"))
        // the in-app share was reported as channel 9
        assertEquals(listOf(UserSession.getUid(), anchor.uid, 9, 0), server.store().liveShares.single().toList())
    }
}
