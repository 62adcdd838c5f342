package live

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.BackendTest
import stub.backend.Store
import xo.LiveGiftManager

/** The older live room's red packets name their gifts by id: the lookup reads the gift catalogue (Gift.getGiftList). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegacyGiftLookupTest : BackendTest() {
    @Before
    fun setUp() {
        logInNewAccount()
    }

    @Test
    fun redPacketGiftIsFoundInTheCatalogue() {
        val gift = Store.Gift(7, "Rose", 10).also { store.giftCatalog.add(it) }
        val manager = LiveGiftManager.getInstance()
        waitFor("the catalogue") { manager.getGiftItem(gift.id, true) != null }
        val item = manager.getGiftItem(gift.id, false)!!
        assertEquals(gift.name, item.mName)
        assertEquals(gift.price, item.mPrice)
        assertNull(manager.getGiftItem(-12345, false))
    }
}
