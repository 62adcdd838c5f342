package mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evaluation.ProfileApi
import app.exitdialog.FamilyPanel
import app.mine.MinePageGameState
import app.mine.MinePageState
import app.resultext.getOrNull
import app.util.UserManager
import com.km.core.function.map.makefriend.MapApi
import com.km.core.model.UserInfo
import com.km.core.model.getFamilyRoleType
import com.km.core.model.isInFamily
import datastore.userDrivenFlow
import kotlinx.coroutines.launch

/**
 * State of the "Mine" page: the signed-in user's profile (User.getUserInfo through [UserManager]),
 * wallet balance, location-service end time and the game list, reloaded on each [refresh].
 */
class MinePageViewModel : ViewModel() {

    val uiState = MinePageState()

    /** Shows the locally known profile at once, then reloads everything from the server. */
    fun refresh() {
        val uid = userDrivenFlow.value ?: return
        UserManager.getInstance().getCachedUser(uid)?.let { applyUser(it) }
        UserManager.getInstance().getUserAsync(uid, { success, user, _ ->
            if (success && user != null) applyUser(user)
        }, null, true, true)

        viewModelScope.launch {
            ProfileApi.api.getWalletInfo().getOrNull()?.data?.let {
                uiState.coin = it.balance.toInt()
            }
        }
        viewModelScope.launch {
            // map_etime is in seconds; null while the service was never bought.
            MapApi.getService().getMapSubInfo().getOrNull()?.data?.let {
                uiState.locationEndTime = it.mapEndTime.takeIf { end -> end > 0 }
            }
        }
        viewModelScope.launch {
            ProfileApi.api.listGames().getOrNull()?.data?.let { result ->
                uiState.games.clear()
                uiState.games.addAll(result.list.map { MinePageGameState(it.id, it.url, it.icon, it.name) })
            }
        }
    }

    private fun applyUser(user: UserInfo) {
        uiState.userId = user.uid
        uiState.avatar = user.headImg
        uiState.bio = user.nick.orEmpty()
        uiState.winkCount = user.winkNum
        uiState.followCount = user.focusNum
        uiState.fansCount = user.fansNum
        uiState.coin = user.wallet.balance
        // vipEndTime is in seconds; the card formats milliseconds. No VIP: no date, the card offers it.
        uiState.vipExpireTime = if (user.vip > 0 && user.vipEndTime > 0) user.vipEndTime * 1000 else null
        uiState.badge = if (user.isInFamily()) {
            FamilyPanel.FamilyTagUiState(user.fid.toString(), user.familyName, user.getFamilyRoleType())
        } else {
            null
        }
    }
}
