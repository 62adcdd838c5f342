package family

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.lifecycle.SavedStateHandle
import app.media.ui.AssetType
import com.km.core.function.dress_up_mall.DressUpGiveAwayTarget
import com.km.core.function.dress_up_mall.DressUpMallContract
import com.km.core.function.dress_up_mall.DressUpViewModel
import com.km.core.function.dress_up_mall.ProductDetail
import com.km.core.function.dress_up_mall.ProductItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import services.DressUpServiceModule
import services.RelationServiceModule
import services.WalletServiceModule
import start.BackendTest
import start.Host
import start.click
import start.findView
import start.texts
import stub.backend.Store

/** The dress-up mall through the screen's view model: browse a category, buy with coins; its item and suit sheets. */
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

    /** The exchange sheet of a car or a user-page decoration opens no full-screen preview until its preview icon is tapped. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun theItemSheetShowsItsPreviewOnlyOnATapOfTheIcon() {
        store.mallItems.clear()
        store.mallItems.add(Store.MallItem(8, 1, "Sports car").apply { itemType = 5; prices[7] = 300 })
        store.mallItems.add(Store.MallItem(9, 1, "Page frame").apply { itemType = 6; prices[7] = 300 })
        val vm = DressUpViewModel(DressUpServiceModule.provide(), WalletServiceModule.provide(), RelationServiceModule.provide(), SavedStateHandle())
        waitFor("items") { vm.dressUpTabState.loadedTab?.items?.size == 2 }
        for (item in vm.dressUpTabState.loadedTab!!.items) {
            val shownBefore = ShadowDialog.getShownDialogs().size
            val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            screen.setContent { ProductItem(state = item as DressUpMallContract.DressUpUiState) }
            Host.idle(1)
            assertEquals("${item.name}: preview shown before a tap", shownBefore, ShadowDialog.getShownDialogs().size)
            val root = findView(screen.window.decorView) { it is ViewRootForTest } as ViewRootForTest
            root.measureAndLayoutForTest()
            root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
                .filter { it.config.contains(SemanticsActions.OnClick) }
                .minBy { it.size.width * it.size.height }
                .config[SemanticsActions.OnClick].action!!.invoke()
            Host.idle(1)
            assertEquals("${item.name}: preview after the tap", shownBefore + 1, ShadowDialog.getShownDialogs().size)
        }
    }

    /** The suit sheet, handed another suit while it stays open, names and shows that suit's own first item. */
    @Test
    fun theSuitSheetFollowsANewSuit() {
        fun suit(id: String, item: String) = DressUpMallContract.DressUpSuitUiState(
            id, id, "Suit $id", DressUpMallContract.DressUpExtraInfo(null, null, null, null), null,
            listOf(DressUpMallContract.DressUpSuitItemUiState(id.toInt(), "", item, "", AssetType.PNG_URL, 1, 7, 3, null)),
            true, false, DressUpMallContract.ProductType.DISPLAY_PRODUCT, 0, "", 3
        )
        var shown by mutableStateOf(suit("1", "Crown"))
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent { ProductDetail(state = shown) }
        Host.idle(1)
        assertTrue(texts(screen.window.decorView).toString(), "Crown" in texts(screen.window.decorView))
        shown = suit("2", "Wings")
        Host.idle(1)
        val after = texts(screen.window.decorView)
        assertTrue(after.toString(), "Suit 2" in after && "Wings" in after && "Crown" !in after)
    }

    /** The item sheet, handed another item while it stays open, buys that item at its own price. */
    @Test
    fun theItemSheetBuysANewItemAtItsOwnPrice() {
        fun item(id: String, price: DressUpMallContract.DressUpPrice) = DressUpMallContract.DressUpUiState(
            id, id, "", "", "", AssetType.PNG_URL, "Item $id", DressUpMallContract.DressUpExtraInfo(null, null, null, null),
            1, price.days, listOf(price), true, false, DressUpMallContract.ProductType.PAYMENT_PRODUCT, 0, 3, null
        )
        var shown by mutableStateOf(item("1", DressUpMallContract.DressUpPrice(7, 300, 0)))
        var bought: DressUpGiveAwayTarget? = null
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent { ProductItem(state = shown, onSelect = { bought = it }) }
        Host.idle(1)
        shown = item("2", DressUpMallContract.DressUpPrice(30, 1000, 0))
        Host.idle(1)
        click(screen.window.decorView, "Buy")
        assertEquals(DressUpGiveAwayTarget(shown, DressUpMallContract.DressUpPrice(30, 1000, 0)), bought)
    }
}
