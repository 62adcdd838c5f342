package family

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.km.core.function.dress_up_mall.DressUpGiveAwayTarget
import com.km.core.function.dress_up_mall.DressUpMallContract
import com.km.core.function.dress_up_mall.DressUpViewModel
import com.km.core.function.dress_up_mall.FriendSearchMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import services.DressUpServiceModule
import services.RelationServiceModule
import services.WalletServiceModule
import start.BackendTest
import stub.backend.Store

/**
 * Dress-up mall, giving an item: the give-away sheet lists my friends; picking one buys the item for
 * them with my coins, and the mall then offers to chat with that friend (pendingId = their uid).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GiveMallItemTest : BackendTest() {
    @Test
    fun anItemGivenToAFriendIsTheirsAndPaidByMe() {
        val me = logInNewAccount()
        val friend = store.createAccount(0).apply { profile.nick = "Mia" }
        store.follow(me.uid, friend.uid)
        store.follow(friend.uid, me.uid)
        store.wallet(me.uid).coins = 500
        store.mallCategories.clear()
        store.mallItems.clear()
        store.mallCategories.add(Store.MallCategory(1, 0, "Pendants"))
        store.mallItems.add(Store.MallItem(7, 1, "Crown").apply { itemType = 1; prices[7] = 300 })

        val vm = DressUpViewModel(DressUpServiceModule.provide(), WalletServiceModule.provide(), RelationServiceModule.provide(), SavedStateHandle())
        waitFor("items") { vm.dressUpTabState.loadedTab?.items?.isNotEmpty() == true }
        val crown = vm.dressUpTabState.loadedTab!!.items.single() as DressUpMallContract.DressUpUiState
        vm.reloadFriends(FriendSearchMode.MY_FRIEND)
        waitFor("friends") { vm.myFriendState.users.isNotEmpty() }
        val picked = vm.myFriendState.users.single()
        assertEquals(friend.uid to "Mia", picked.uid to picked.name)

        vm.purchaseItem(picked.uid, DressUpGiveAwayTarget(crown, crown.prices[0]))
        waitFor("given") { vm.dressUpTabState.pendingId == friend.uid }
        assertEquals(200L, store.wallet(me.uid).coins)
        assertTrue(store.mallOwned.getValue(friend.uid).containsKey(7))
        assertTrue(store.mallOwned[me.uid].isNullOrEmpty())
    }

    @Test
    fun theGiveAwaySheetPagesOnThroughAllMyFriends() {
        val me = logInNewAccount()
        repeat(25) {
            val friend = store.createAccount(0)
            store.follow(me.uid, friend.uid)
            store.follow(friend.uid, me.uid)
        }
        val vm = DressUpViewModel(DressUpServiceModule.provide(), WalletServiceModule.provide(), RelationServiceModule.provide(), SavedStateHandle())
        vm.reloadFriends(FriendSearchMode.MY_FRIEND)
        waitFor("first page") { vm.myFriendState.users.size == 20 && !vm.myFriendState.isLoadedOnce() }
        vm.loadMoreFriends(FriendSearchMode.MY_FRIEND)
        waitFor("second page") { vm.myFriendState.users.size == 25 }
    }
}
