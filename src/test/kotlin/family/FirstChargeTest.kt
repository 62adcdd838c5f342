package family

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.liveroom2.RoomService
import app.report.ReminderType
import app.resultext.isSuccess
import call.result.Result2
import com.km.core.composewidget.dialog.first_charge.FirstChargeViewModel
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.model.FirstChargeGiftInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import services.FirstChargeServiceModule
import start.BackendTest
import stub.backend.Store

/**
 * The first-charge gift bag: the bag a room offers (Charge.chargeGiftBagPopup), received through the
 * dialog's view model (FirstChargeViewModel) once the user has recharged; before that the wallet is offered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirstChargeTest : BackendTest() {
    private lateinit var me: Store.Account

    @Before
    fun offerABag() {
        me = logInNewAccount()
        store.giftCatalog += Store.Gift(501, "Rose", 10)
        store.chargeGiftBag[501] = 3
    }

    /** The bag as the room asks for it, in the dialog's view model as the room opens it in a voice room. */
    private fun dialogModel(): FirstChargeViewModel {
        val result = runBlocking { RoomService.getApi().getChargeGiftBagPopup() }
        assertTrue(result.isSuccess())
        val info: FirstChargeGiftInfo = (result as Result2.Success).body.data!!.data!!
        assertEquals(listOf("Rose" to 3), info.giftBag!!.map { it.item_name to it.item_num })
        return FirstChargeViewModel(SavedStateHandle(mapOf("FIRST_CHARGE_INFO" to info, "roomMode" to RoomTypeEnum.Chat.code)),
            FirstChargeServiceModule.provide())
    }

    @Test
    fun afterARechargeTheBagIsReceivedIntoTheBackpack() {
        store.charged += me.uid
        val vm = dialogModel()
        var wallet: Int? = null
        vm.receiveGiftBag { wallet = it }
        waitFor("received") { vm.chargeState.info!!.isReceived() }
        assertEquals(null, wallet)
        assertEquals(3, synchronized(store) { store.packageGifts[me.uid]!![501] })
    }

    @Test
    fun withoutARechargeTheWalletIsOfferedAndNothingIsGiven() {
        val vm = dialogModel()
        var wallet: Int? = null
        vm.receiveGiftBag { wallet = it }
        waitFor("refused") { wallet != null }
        assertEquals(ReminderType.CHAT_CHARGE_PACK_FIRST.code, wallet)
        assertTrue(!vm.chargeState.info!!.isReceived() && store.packageGifts[me.uid] == null)
    }
}
