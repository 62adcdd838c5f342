package media

import bm.PackGiftAdapter
import com.quavovo.solrivo.activity.MyPackActivity
import com.quavovo.solrivo.widgets.views.LineGridView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import router.AppRouter
import session.UserSession
import start.Host
import start.StartTest
import start.drainStarted
import start.launchStarted
import stub.backend.Store

/** Job: the legacy backpack (/app/myPack) lists the gifts the user holds, with their numbers. */
class MyPackTest : StartTest() {
    @Test
    fun theBackpackListsTheHeldGifts() {
        logInNewAccount()
        val store = server.store()
        val gift = Store.Gift(9101, "Comet", 30)
        synchronized(store) {
            store.giftCatalog.add(gift)
            store.packageGifts[UserSession.getUid()] = mutableMapOf(gift.id to 3)
        }
        startAndFollow()
        drainStarted()

        AppRouter.navigate(app, "/app/myPack")
        val pack = launchStarted(MyPackActivity::class.java)

        Host.idle(5)
        assertFalse(pack.isFinishing)
        val adapter = pack.findViewById<LineGridView>(com.km.solrivo.R.id.gridview)!!.adapter as PackGiftAdapter
        assertEquals(listOf("Comet" to 3), (0 until adapter.count).map { adapter.getItem(it).mName to adapter.getItem(it).mNum })
    }
}
