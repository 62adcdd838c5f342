package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evaluation.ApiFactory
import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2
import com.km.live.model.LiveUserCardResult
import kotlinx.coroutines.launch

/** The legacy live user card: loads one user's card in one room (RoomApi.getUserInfo). */
class UserCardViewModel : ViewModel() {
    val cardResult = MutableLiveData<LiveUserCardResult?>()

    fun loadCard(uid: Int, roomId: Int) {
        viewModelScope.launch {
            val result = ApiFactory.getTaskApi().getLiveUserCard(uid, roomId)
            if (result.isSuccess()) {
                cardResult.value = (result as Result2.Success).body.data
            } else {
                result.showError()
            }
        }
    }
}
