/*
 * Holds the current user's derived display state: VIP status, head state, anchor level and family
 * join state, each in its own StateFlow. updateFromUserInfo fills all four from one UserInfo. A
 * collector started in init on this object's MainScope clears them all, and clears the gift
 * panel's gifts, whenever userDrivenFlow emits null.
 */
package app.util

import app.exitdialog.FamilyPanel.JoinState
import app.media.ui.VipStatus
import app.user2.toVipType
import app.userhead.UserHeadAvatar
import app.userhead.UserHeadState
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.model.UserInfo
import datastore.userDrivenFlow
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

object UserInfoState {

    /**
     * Stays null until updateFromUserInfo runs or after a logout reset.
     */
    private val userFlow = MutableStateFlow<VipStatus?>(null)
    val userState = userFlow.asStateFlow()

    private val anchorLvFlow = MutableStateFlow<Int?>(null)
    val anchorLvState = anchorLvFlow.asStateFlow()

    private val extraFlow = MutableStateFlow<UserHeadState?>(null)
    val extraState = extraFlow.asStateFlow()

    private val levelFlow = MutableStateFlow<JoinState?>(null)
    private val levelState = levelFlow.asStateFlow()

    private val scope = MainScope()

    init {
        scope.launch {
            // drop(1) skips the first emission, so only later null emissions reset the state.
            // Non-null emissions leave the flows unchanged.
            userDrivenFlow.drop(1).collect { userInfo ->
                if (userInfo == null) {
                    userFlow.value = null
                    extraFlow.value = null
                    anchorLvFlow.value = null
                    levelFlow.value = null
                    GiftPanelViewModel2.instance.clearGifts()
                }
            }
        }
    }

    /**
     * Every call overwrites all four flows together so they stay consistent for the same user.
     */
    fun updateFromUserInfo(userInfo: UserInfo) {
        userFlow.value = userInfo.toVipType()
        extraFlow.value = UserHeadAvatar.toHeadState(userInfo)
        anchorLvFlow.value = userInfo.anchorLv
        levelFlow.value = UserHeadAvatar.toFamilyState(userInfo)
    }
}
