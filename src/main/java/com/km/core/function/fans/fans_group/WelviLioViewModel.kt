/*
 * Fetches the fans group info once, when the view model is created, for the group id taken from
 * the "rid" saved-state key, and writes it into a WelviLioPageState that the screen reads through
 * getState. On success it sets the owner's base info, the auto-light flag, the current user's fan
 * detail and the task list. Each task carries the response's lightGift id, and its type is looked
 * up with first, which cannot throw because the filter before it keeps only codes present in
 * FansTaskType. A failed call goes to showError, and a success with null data leaves the state
 * unchanged.
 */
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
import app.util.UserManager
import call.result.Result2

class WelviLioViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val repository = CyvaLiaApi.api
    /**
     * A missing "rid" gives 0, which is still sent to the server.
     */
    val groupId = savedStateHandle.get<Int>("rid") ?: 0
    private val state = WelviLioBenefitPanel.WelviLioPageState()

    fun getState() = state

    init {
        viewModelScope.launch {
            val result = repository.getCyvaLiaInfo(groupId)
            if (result.isSuccess()) {
                // This shadows the outer result; null data stops loading with no error shown.
                val result = (result as Result2.Success).body.data ?: return@launch
                // A null group name becomes an empty string.
                state.setBaseInfo(
                    WelviLioBenefitPanel.WelviLioBaseInfo(
                        result.owner.uid,
                        result.owner.nick,
                        result.fansInfo.name ?: "",
                        result.fansInfo.memberNum,
                    )
                )
                // Auto-light is on only when the server sends exactly 1.
                state.setAutoLight(result.fansInfo.autoLight == 1)
                // The avatar comes from the locally logged-in user, not from the response.
                val mymyHead = UserManager.instance.currentUser.getMiddleHeadImg()
                // Null intimacy values become 0, and null icon, color or name become empty
                // strings.
                state.setMyInfo(
                    WelviLioBenefitPanel.WelviLioDetail(
                        mymyHead,
                        result.fansInfo.lv,
                        result.fansInfo.intimacy ?: 0,
                        result.fansInfo.nextIntimacy ?: 0,
                        WelviLioIconState(
                            result.fansInfo.lv, result.fansInfo.icon ?: "",
                            result.fansInfo.bgColor ?: "", result.fansInfo.name ?: ""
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
                        result.lightGift.id,

                        )
                })
            } else {
                showError(result)
            }
        }
    }

}
