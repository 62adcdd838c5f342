package live

import android.view.View
import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.click
import start.texts
import start.waitFor
import stub.backend.Store

/**
 * The online count of a live room opens the audience dialog: the contribution ranking (RoomApi.contributionList:
 * who sent the anchor gifts in this live, most coins first) and the viewers in the room now (RoomApi.userList).
 * Needs the landed layouts (list layout manager, pager and avatar sizes).
 */
class AudienceListTest : InLiveRoomTest() {
    @Test
    fun theOnlineCountShowsTheTopSenderAndTheViewers() {
        enterLiveRoom()
        val store = server.store()
        store.account(UserSession.getUid())!!.profile.nick = "Viewer Vic"
        store.giftCatalog.add(Store.Gift(7, "Rose", 10))
        val now = System.currentTimeMillis() / 1000
        val small = store.createAccount(0).apply { profile.nick = "Small Sam" }
        val big = store.createAccount(0).apply { profile.nick = "Big Fan" }
        store.addGift(Store.GiftRecord(small.uid, anchor.uid, 7, 1, now))
        store.addGift(Store.GiftRecord(big.uid, anchor.uid, 7, 5, now))

        room.findViewById<View>(com.km.live.R.id.tvOnlineNum)!!.performClick()
        val root = dialogRoot("LiveAudienceDialog")
        assertTrue(texts(root).toString(), waitFor(3) { "Big Fan" in texts(root) })
        val ranked = texts(root)
        // the first row: place 1, 5 roses of 10 coins
        assertTrue(ranked.toString(), ranked.indexOf("Small Sam").let { it == -1 || it > ranked.indexOf("Big Fan") })
        assertTrue(ranked.toString(), ranked[ranked.indexOf("Big Fan") - 1] == "1" && "50" in ranked)

        click(root, "Live online audience")
        assertTrue(texts(root).toString(), waitFor(3) { "Viewer Vic" in texts(root) && "Big Fan" !in texts(root) })
    }
}
