package giftpanel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evaluation.ApiFactory
import app.evaluation.ProfileApi
import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2
import com.km.core.composewidget.gift_panel.GiftApi
import com.km.core.model.UserWalletInfo
import com.km.live.model.LiveGift
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The legacy live gift dialog's state, shared by the dialog and its panel pages: the gift list
 * (Gift.getGiftList), the gift last tapped, the count to send and the wallet (User.getWalletInfo).
 */
class LiveGiftViewModel : ViewModel() {
    val gifts = MutableLiveData<List<LiveGift>?>()

    /** Each tap on a gift of a panel page. */
    val giftEvents = MutableSharedFlow<LiveGift>()
    val selectedGift: StateFlow<LiveGift?> = giftEvents.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val giftCount = MutableLiveData<Int>()
    val walletInfo = MutableLiveData<UserWalletInfo?>()

    fun loadGifts() {
        viewModelScope.launch {
            val result = ApiFactory.getGiftPanelApi().getLiveGiftList(null, GiftApi.GiftScene.ROOM.code)
            if (result.isSuccess()) {
                gifts.value = (result as Result2.Success).body.data?.common
            } else {
                result.showError()
            }
        }
    }

    /** Reloads the wallet's balance. */
    fun refresh() {
        viewModelScope.launch {
            val result = ProfileApi.api.getWalletInfo()
            if (result.isSuccess()) {
                walletInfo.value = (result as Result2.Success).body.data
            }
        }
    }
}
