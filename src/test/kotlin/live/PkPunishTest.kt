package live

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.texts
import start.waitFor
import stub.backend.Store

/**
 * A PK's steps as the server times them (here 3 s of PK, 3 s of punishment): at the PK's end the
 * anchor with more gift worth has won and the panel says so; after the punishment the PK is over for
 * both rooms and the panel goes.
 */
class PkPunishTest : PkRoomTest() {
    @Test
    fun thePkMovesToThePunishmentAndEnds() {
        openOwnRoom()
        server.store().pkSeconds = 3
        server.store().pkPunishSeconds = 3
        val rival = otherAnchor("Rival")
        matchWith(rival)
        val decor = room.window.decorView
        val viewer = otherAnchor("Fan", live = false)
        server.store().wallet(viewer.account.uid).coins = 1000
        val gift = Store.Gift(8802, "Rose", 10).also { server.store().giftCatalog.add(it) }
        viewer.call("RoomApi.sendGift", "rid=${own.rid}&uids=${own.ownerUid}&gid=${gift.id}&qty=1")

        val win = room.getString(com.km.core.R.string.pk_win)
        assertTrue(texts(decor).toString(), waitFor(8) { own.pkStep == 5 && texts(decor).contains(win) && scores() == ("10" to "0") })
        assertTrue(waitFor(8) { own.pkWith == 0 })
        assertEquals(0, rival.room.pkWith)
        assertTrue(texts(decor).toString(), waitFor(5) { scores() == null })
    }
}
