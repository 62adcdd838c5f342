package family

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.function.item_package.ItemPackageComposables2.ItemPackageType
import com.km.core.function.item_package.ItemPackageViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import services.ChatBubbleServiceModule
import services.ChatServiceModule
import start.BackendTest
import stub.backend.Store

/** The backpack (/itemPackage) through its view model: owned cars listed, one put on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackpackTest : BackendTest() {
    @Test
    fun ownedCarsAreListedAndOneCanBePutOn() {
        val me = logInNewAccount()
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
