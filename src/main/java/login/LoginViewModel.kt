/*
 * Runs room lock and unlock requests in viewModelScope on the IO dispatcher and reports the
 * outcome through optional callbacks invoked on the Main dispatcher. On failure the error is shown
 * first, then onFailure runs; a null callback is skipped.
 */
package login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.liveroom2.RoomService
import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel : ViewModel() {

    /**
     * 转发所有的数据请求到单例的Repository中
     */
    private val repository: RoomService by lazy {
        // Resolved on the first login or logout call, so the API lookup happens once per
        // ViewModel.
        RoomService.getApi()
    }


    fun login(password:String,onSuccess:( ()->Unit )?,onFailure:( ()->Unit )?){
        viewModelScope.launch(Dispatchers.IO){

            val result = repository.lockRoom(password)
            // Any non-success result is cast to Result2.Failure, so showError runs on the IO
            // thread before onFailure.
            if (result.isSuccess()) {
                // Switches to Main so callbacks can safely update UI.
                withContext(Dispatchers.Main){
                    onSuccess?.invoke()
                }
            } else {

                (result as Result2.Failure).showError()

                withContext(Dispatchers.Main){
                    onFailure?.invoke()
                }
            }
        }
    }


    fun logout(onSuccess:( ()->Unit )?,onFailure:( ()->Unit )?){
        viewModelScope.launch(Dispatchers.IO){

            // Same flow as login, but calls unlockRoom with no arguments.
            val result = repository.unlockRoom()
            if (result.isSuccess()) {
                withContext(Dispatchers.Main){
                    onSuccess?.invoke()
                }
            } else {

                (result as Result2.Failure).showError()

                withContext(Dispatchers.Main){
                    onFailure?.invoke()
                }
            }

        }
    }
}
