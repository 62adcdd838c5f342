/*
 * Tracks a page-view event, then loads the fan-club level info for the club id passed in and fills
 * `uiState` with it. The current user's middle head image and the club's intimacy, level and badge
 * fields go into the detail panel. Locked levels go to `benefitList` and unlocked levels go to
 * `doneItems`. A failed request is shown through `showError`. A successful reply with null data
 * leaves the state unfilled.
 */
package app.fans.viewmodel2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.showError
import app.report.SensorsTracker
import app.resultext.isSuccess
import app.util.UserManager
import call.result.Result2
import com.km.core.function.fans.CyvaLiaApi
import com.km.core.function.fans.WelviLioBenefitPanel
import kotlinx.coroutines.launch
import live.welvilio.WelviLioIconState

class CyvaLiaViewModel(
    savedStateHandle:SavedStateHandle
): ViewModel() {

    /**
     * A missing "cid" falls back to 0, and that 0 is still sent in the request.
     */
    private val clubId: Int = savedStateHandle.get<Int>("cid")?:0
    val uiState = WelviLioBenefitPanel.WelviLioState()
    private val repository = CyvaLiaApi.api

    init {
        // Fires once per instance at construction, whether or not the load below succeeds.
        SensorsTracker.trackEvent(
            "display_fans_club_page",
            mapOf("cyvaLiaPageType" to 2)
        )
        viewModelScope.launch {
            val data = repository.getLevelInfo(cid = clubId)
            if (data.isSuccess()){
                // A success whose body holds no data ends the coroutine silently, so no info or
                // lists are set.
                val levelInfo = (data as Result2.Success).body.data?:return@launch
                levelInfo.run {
                    // Null intimacy becomes 0 exp, and null icon, color or name become empty
                    // strings; `nextIntimacy` passes through unchanged.
                    uiState.setInfo(
                        info = WelviLioBenefitPanel.WelviLioDetail(
                            middleHeadImg = UserManager.instance.currentUser.getMiddleHeadImg(),
                            nextExp = fansInfo.nextIntimacy,
                            currentExp = fansInfo.intimacy?:0,
                            lv = fansInfo.lv,
                            iconState = WelviLioIconState(
                                level = fansInfo.lv,
                                icon = fansInfo.icon?:"",
                                colorString = fansInfo.bgColor?:"",
                                name = fansInfo.name?:""
                            )
                        )
                    )
                    // `addAll` appends, and this runs only from `init`, so each list is filled at
                    // most once per instance.
                    uiState.benefitList.addAll(
                        lockedLevels.map { it.toPageState() }
                    )
                    uiState.doneItems.addAll(
                        unlockLevels.map { it.toPageState() }
                    )
                }
            }else {
                showError(data as Result2.Failure)
            }
        }
    }

    /**
     * Turns each benefit's text and image into an icon and keeps the level's `lv` as the target
     * level.
     */
    private fun  CyvaLiaApi.WelviLioLevel.toPageState() = WelviLioBenefitPanel.WelviLioLevelPrivilegeItems(
        privilegeItem = benefits.map { WelviLioBenefitPanel.WelviLioIcon(iconName = it.text, iconUrl = it.image) },
        targetClubLevel = lv
    )

}
