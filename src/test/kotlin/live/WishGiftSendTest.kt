package live

import live.InLiveRoomTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.Host
import start.click
import start.texts
import start.waitFor
import stub.backend.Store

/**
 * A viewer taps one of the anchor's wish gifts on the video room's wish-gift bar: the send dialog names the
 * gift, the anchor and its price, and "Send gift" pays it to the anchor.
 */
class WishGiftSendTest : InLiveRoomTest() {
    @Test
    fun aWishGiftTappedOnTheBarIsSentToTheAnchor() {
        server.store().giftCatalog.add(Store.Gift(7, "Rose", 10))
        enterLiveRoom { server.store().roomOf(anchor.uid).wishGifts.add(arrayOf<Any>(7, "One for the song")) }
        server.store().wallet(UserSession.getUid()).coins = 100
        val screen = room.window.decorView
        assertTrue(texts(screen).toString(), waitFor(5) { "One for the song" in texts(screen) })

        click(screen, "One for the song")
        val root = dialogRoot("SendWishGiftDialogFragment")
        val shown = texts(root)
        assertTrue(shown.toString(), "Send wish gift hint Rose Anchor Ann" in shown && "X number 10" in shown)
        click(root, "Send gift")
        assertTrue(waitFor(5) { server.store().wallet(anchor.uid).beans == 10L })
        assertEquals(90L, server.store().wallet(UserSession.getUid()).coins)
        Host.idle(1)
    }
}
