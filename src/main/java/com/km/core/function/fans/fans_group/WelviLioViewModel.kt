package com.km.core.function.fans.fans_group

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.showError
import com.km.core.function.fans.CyvaLiaApi
import com.km.core.function.fans.WelviLioBenefitPanel
import live.welvilio.WelviLioIconState
import kotlinx.coroutines.launch
import app.resultext.isSuccess
import util.UserCache

class WelviLioViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val repository = CyvaLiaApi.getInstance()
    /**
     * A missing "rid" argument falls back to 0, and the request is still sent with that id.
     */
    val groupId = savedStateHandle.get<Int>("rid") ?: 0
    private val state = WelviLioBenefitPanel.WelviLioPageState()

    fun getState() = state

    init {
        // This runs once per ViewModel instance, and nothing here retries it.
        viewModelScope.launch {
            val result = repository.getCyvaLiaInfo(groupId)
            if (result.isSuccess()) {
                // A successful response with no data ends the load silently: no error is shown and
                // the state keeps its defaults.
                val result = result.value.data ?: return@launch
                state.setBaseInfo(
                    WelviLioBenefitPanel.WelviLioBaseInfo(
                        result.fansInfo.ownerUid,
                        result.owner.name,
                        result.fansInfo.groupName ?: "",
                        result.fansInfo.memberCount,
                    )
                )
                state.setLoading(result.fansInfo.joinStatus == 1)
                // The viewer's avatar comes from the cached current user, not from the response.
                val mymyHead = UserCache.getInstance().currentUser.middleHeadImg
                state.setMyInfo(
                    WelviLioBenefitPanel.WelviLioDetail(
                        mymyHead,
                        result.fansInfo.level,
                        result.fansInfo.intimacy ?: 0,
                        result.fansInfo.nextIntimacy ?: 0,
                        WelviLioIconState(
                            result.fansInfo.badgeLevel, result.fansInfo.badgeIcon ?: "",
                            result.fansInfo.badgeBackground ?: "", result.fansInfo.groupName ?: ""
                        )

                    )
                )
                // Only tasks whose type is known to FansTaskType are shown
                state.getTasks().addAll(result.tasks.filter { task ->
                    WelviLioBenefitPanel.FansTaskType.entries.any { it.code == task.type }
                }.map { task ->
                    WelviLioBenefitPanel.FansTask(
                        task.name,
                        task.ruleTips,
                        task.gainTips,
                        task.button,
                        task.finished == 1,
                        WelviLioBenefitPanel.FansTaskType.entries.first { it.code == task.type },
                        result.lightGift.giftId,

                        )
                })
            } else {
                // On failure only the error is shown, and the page state stays empty.
                showError(result)
            }
        }
    }

}
