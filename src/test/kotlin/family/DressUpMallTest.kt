package family

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.km.core.function.dress_up_mall.DressUpGiveAwayTarget
import com.km.core.function.dress_up_mall.DressUpMallContract
import com.km.core.function.dress_up_mall.DressUpViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import services.DressUpServiceModule
import services.RelationServiceModule
import services.WalletServiceModule
import start.BackendTest
import stub.backend.Store

/** The dress-up mall through the screen's view model: browse a category, buy with coins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DressUpMallTest : BackendTest() {
    private lateinit var me: Store.Account

    @Before
    fun setUp() {
        me = logInNewAccount()
        store.mallCategories.clear()
        store.mallItems.clear()
        store.mallCategories.add(Store.MallCategory(1, 0, "Pendants"))
        store.mallItems.add(Store.MallItem(7, 1, "Crown").apply { itemType = 1; prices[7] = 300; prices[30] = 1000 })
    }

    private fun openMall(): Pair<DressUpViewModel, DressUpMallContract.DressUpUiState> {
        val vm = DressUpViewModel(DressUpServiceModule.provide(), WalletServiceModule.provide(), RelationServiceModule.provide(), SavedStateHandle())
        waitFor("items") { vm.dressUpTabState.loadedTab?.items?.isNotEmpty() == true }
        return vm to vm.dressUpTabState.loadedTab!!.items.single() as DressUpMallContract.DressUpUiState
    }

    @Test
    fun buyingAnItemChargesTheCoinsAndTheUserOwnsIt() {
        store.wallet(me.uid).coins = 500
        val (vm, crown) = openMall()
        assertEquals("Crown", crown.name)
        assertEquals(listOf(7 to 300, 30 to 1000), crown.prices.map { it.days to it.price })
        vm.purchaseItem(null, DressUpGiveAwayTarget(crown, crown.prices[0]))
        waitFor("bought") { vm.dressUpTabState.loading }
        assertEquals(200, vm.dressUpTabState.tabIndex)
        assertEquals(200L, store.wallet(me.uid).coins)
        assertTrue(store.mallOwned.getValue(me.uid).getValue(7) > System.currentTimeMillis() / 1000 + 6 * 86400)
    }

    @Test
    fun tooFewCoinsBuyNothing() {
        store.wallet(me.uid).coins = 100
        val (vm, crown) = openMall()
        vm.purchaseItem(null, DressUpGiveAwayTarget(crown, crown.prices[0]))
        // the refusal (code 6006002) is told and sends the user to the wallet (GiftRouter)
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "Not enough coins." }
        assertEquals(100L, store.wallet(me.uid).coins)
        assertTrue(store.mallOwned[me.uid].isNullOrEmpty())
        assertEquals(false, vm.dressUpTabState.loading)
    }
}
