package family

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.config.GlobalConfig
import app.context.AppContextHolder
import app.login.LoginManager2
import app.result.BeanResultUnwrapper
import app.result.ErrorTextProvider
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.function.item_package.ItemPackageComposables2.ItemPackageType
import com.km.core.function.item_package.ItemPackageViewModel
import halo.Halo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import services.ChatBubbleServiceModule
import services.ChatServiceModule
import stub.backend.BackendServer
import stub.backend.Store

/** The backpack (JOBS.md 15, /itemPackage) through its view model: owned cars listed, one put on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackpackTest {
    private lateinit var server: BackendServer.Handle
    private val store get() = server.store()

    @Before
    fun startBackend() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        runCatching { Halo.initialize(BeanResultUnwrapper, ErrorTextProvider) }
        server = BackendServer.start(0).routeDomain("solrivo.test")
        GlobalConfig.isTestEnv = true
        GlobalConfig.initUrls()
    }

    @After
    fun stopBackend() = server.stop()

    private fun waitFor(what: String, done: () -> Boolean) = assertTrue("timed out: $what", start.waitFor(10, done))

    @Test
    fun ownedCarsAreListedAndOneCanBePutOn() {
        val me = store.createAccount(0).apply { passwd = "secret1" }
        runBlocking { assertTrue(LoginManager2.loginSuspend(me.uid.toString(), "secret1", 2).success) }
        store.mallItems.add(Store.MallItem(5, 1, "Jeep").apply { itemType = 5 })
        store.mallItems.add(Store.MallItem(6, 1, "Bus").apply { itemType = 5 })
        store.mallOwned[me.uid] = hashMapOf(5 to System.currentTimeMillis() / 1000 + 86400)
        val vm = ItemPackageViewModel(SavedStateHandle(),
            GiftPanelViewModel2(ChatServiceModule.provide(), RuntimeEnvironment.getApplication()), ChatBubbleServiceModule.provide())
        val cars = vm.state.pageStates.getValue(ItemPackageType.CAR)
        vm.switchType(ItemPackageType.CAR)
        waitFor("cars") { cars.list.isNotEmpty() }
        assertEquals(listOf("Jeep" to false), cars.list.map { it.title to it.isUsing })
        vm.onItemClick(cars.list.single())
        waitFor("worn") { cars.list.single().isUsing }
        assertEquals(5, store.itemsInUse.getValue(me.uid)[5])
    }
}
