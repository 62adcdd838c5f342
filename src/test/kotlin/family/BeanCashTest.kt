package family

import android.app.Application
import com.km.core.function.rainbow_bean.BeanCashViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.BackendTest
import stub.backend.Store

/** The rainbow bean exchange (RainbowBean2CashActivity) through its view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeanCashTest : BackendTest() {
    private lateinit var me: Store.Account

    @Before
    fun setUp() {
        me = logInNewAccount()
        store.beanOffers.clear()
        store.beanOffers.add(Store.BeanOffer(3, 1, 40, "Rose", 150).apply { days = 7 })
    }

    @Test
    fun exchangingBeansTakesThemAndShowsTheNewBalance() {
        store.wallet(me.uid).beans = 400
        val vm = BeanCashViewModel()
        waitFor("offers") { vm.loadState.items.isNotEmpty() }
        assertEquals(400, vm.loadState.count)
        assertEquals("Rose" to "150", vm.loadState.items.single().let { it.item_name to it.bean_num })
        vm.exchangeBean(3)
        waitFor("exchanged") { vm.loadState.count == 250 }
        assertEquals(listOf(3), store.beanExchanges[me.uid])
    }

    @Test
    fun tooFewBeansAreRefused() {
        store.wallet(me.uid).beans = 100
        val vm = BeanCashViewModel()
        waitFor("offers") { vm.loadState.items.isNotEmpty() }
        vm.exchangeBean(3)
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "Not enough rainbow beans." }
        assertEquals(100L, store.wallet(me.uid).beans)
        assertEquals(100, vm.loadState.count)
    }
}
