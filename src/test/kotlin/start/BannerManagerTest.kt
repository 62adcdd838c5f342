package start

import com.km.core.function.banner.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.BackendTest
import stub.backend.Store

/** The start's banner fetch (StartActivity → full-screen banner or main): Banner.getList by type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BannerManagerTest : BackendTest(resultRules = false) {
    @Test
    fun listsOnlyTheLiveBannersOfTheAskedType() = runBlocking {
        val wanted = store.addBanner(Store.Placement.LIST).apply { type = 1 }
        val otherType = store.addBanner(Store.Placement.LIST).apply { type = 2 }
        val ended = store.addBanner(Store.Placement.LIST).apply { type = 1; end = 1 }
        val ids = BannerManager.fetchBannerListWithTimeout(1)!!.map { it.id }
        assertTrue(wanted.id.toString() in ids)
        assertFalse(otherType.id.toString() in ids)
        assertFalse(ended.id.toString() in ids)
    }

    @Test
    fun answersNullWhenTheServerIsGone() = runBlocking {
        server.stop()
        assertNull(BannerManager.fetchBannerList(1))
    }
}
