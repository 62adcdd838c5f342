/*
 * Builds the fans-club entrance state for one anchor, taking "rid" and "lightUp" from saved state.
 * On construction it sends a display tracking event, seeds three fixed benefit rows and starts a
 * request in viewModelScope. On success, base info and the gift are filled from the reply, and on
 * failure the error is shown. fansState keeps its defaults whenever nothing is filled.
 */
package app.fans

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.showError
import app.resultext.isSuccess
import app.report.SensorsTracker
import com.km.core.R
import com.km.core.function.fans.CyvaLiaApi
import com.km.core.function.fans.WelviLioBenefitPanel.WelviLioBaseInfo
import com.km.core.function.fans.WelviLioBenefitPanel.WelviLioBenefitUiState
import com.km.core.function.fans.WelviLioBenefitPanel.WelviLioEntranceState
import com.km.core.function.fans.WelviLioBenefitPanel.EnterGiftBean
import call.result.Result2
import kotlinx.coroutines.launch

/**
 * 粉丝团入口 ViewModel.
 * rid = 主播 uid, 从 SavedStateHandle("rid") 取得.
 */
class CyvaLiaViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    private val repository = CyvaLiaApi.api

    /**
     * A missing "rid" becomes 0, and that 0 is still sent in both the tracking event and the info
     * request.
     */
    val rid: Int = savedStateHandle.get<Int>("rid") ?: 0
    private val lightUp: Boolean = savedStateHandle.get<Boolean>("lightUp") ?: false

    /** UI 가 관찰하는 상태 */
    val fansState = WelviLioEntranceState(lightUp)

    init {
        SensorsTracker.trackEvent("display_join_fans_club", mapOf("toUid" to rid))
        fansState.benefits.addAll(listOf(
            WelviLioBenefitUiState(R.drawable.video_tab_icon_nameplate, R.string.fans_group_nameplate),
            WelviLioBenefitUiState(R.drawable.video_tab_icon_bubble, R.string.fans_group_bubble),
            WelviLioBenefitUiState(R.drawable.video_tab_icon_gift, R.string.fans_group_gift),
        ))

        viewModelScope.launch {
            val res = repository.getCyvaLiaInfo(rid)
            if (res.isSuccess()) {
                // A success whose data is null ends the coroutine quietly, so baseInfo and gift
                // keep their earlier values.
                val value = (res as Result2.Success).body.data ?: return@launch
                val info = value.fansInfo
                val owner = value.owner
                val gift = value.lightGift
                fansState.baseInfo = WelviLioBaseInfo(
                    ownerUid = owner.uid,
                    ownerName = owner.nick,
                    groupName = info.name ?: "",
                    memberCount = info.memberNum,
                )
                fansState.gift = EnterGiftBean(
                    giftId = gift.id,
                    name = gift.name,
                    icon = gift.image,
                    priceText = gift.price_text,
                )
            } else {
                // This path leaves fansState untouched, so the UI shows only the seeded benefits.
                res.showError()
            }
        }
    }
}
