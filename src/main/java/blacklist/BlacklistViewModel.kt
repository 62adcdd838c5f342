/*
 * Wraps the blacklist calls to UserService and the remark call to ChatApi, running each request in
 * viewModelScope and reporting the outcome through optional callbacks on the main thread. A
 * successful block sets off a chain of side effects: a tracking event, the success callback, the
 * uid published on a flow shared by every instance, then session, focus, local user-info and
 * conversation cleanup. On failure, only the failure callback fires, and blocking also records a
 * tracking event with an error code.
 */
package blacklist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.ApiException
import app.net.api.isApiException
import callbacks.ResultCallback
import call.result.Result2
import app.chat.api.ChatApi
import app.im2.MessageNoticeManager
import app.focus2.FocusManager
import app.im3.ConversationManager
import app.report.SensorsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.SessionManager
import app.blacklist.UserService
import app.resultext.isSuccess
import app.resultext.onFailure
import app.resultext.onSuccess
import storage.DatabaseProvider

class BlacklistViewModel : ViewModel() {

    /**
     * Resolved to the shared ChatApi.api on first use, so no lookup happens until setRemark runs.
     */
    private val repository: ChatApi by lazy { createRepository() }

    private val api: UserService by lazy { createApi() }

    private val liveData: MutableLiveData<Any> by lazy { createLiveData() }


    /**
     * 拉黑
     */
    fun blockUser(toUid: Int,
                  successCallback: (() -> Unit)? = null,
                  failureCallback: (() -> Unit)? = null) {
        // Launched without a dispatcher, so it starts on viewModelScope's default dispatcher. It
        // is cancelled with the ViewModel, which would also skip any cleanup steps not yet
        // reached.
        viewModelScope.launch {
            val result = api.addBlackUser(toUid)
            if (result.isSuccess()) {
                // Error code 0 marks success under the same event name that failures report with a
                // status code or -1.
                SensorsTracker.trackEvent("add_black_user", mapOf("toUid" to toUid,"errorCode" to 0))
                withContext(Dispatchers.Main) {
                    successCallback?.invoke()
                }

                // emit suspends until every current collector of resultState has taken the uid,
                // and the cleanup below waits until then. With no collectors, the value is
                // dropped.
                resultFlow.emit(toUid)

                SessionManager.sendOppositeId(toUid)
                FocusManager.clearFocus(toUid)
                //清理本地数据
                DatabaseProvider.getAppDatabase().userInfoDao().deleteByUid(toUid.toLong())
                // The conversation id is the uid prefixed with c2c_, so uid 42 gives c2c_42.
                // Notices reload only after the delete reports back, whatever data it returns.
                ConversationManager.getInstance().deleteConversation(String.format("c2c_%s", toUid),
                        object : ResultCallback {
                            override fun onResult(data: Any?) {
                                MessageNoticeManager.getInstance().reload()
                            }
                        })

            } else {
                // Any non-success result is taken to be a Failure. Its cause picks the tracked
                // error code: the API status code for an ApiException, and -1 otherwise.
                val throwable = (result as Result2.Failure).failureReason.cause
                if (throwable.isApiException()) {
                    SensorsTracker.trackEvent("add_black_user", mapOf("toUid" to toUid,"errorCode" to (throwable as ApiException).statusCode))
                }else{
                    SensorsTracker.trackEvent("add_black_user", mapOf("toUid" to toUid,"errorCode" to -1))
                }
                withContext(Dispatchers.Main) {
                    failureCallback?.invoke()
                }
            }
        }
    }

    /**
     * 是否是黑名单里的人
     */
    fun checkBlocked(toUid: Int,
                     resultCallback: ((Boolean) -> Unit)? = null,
                     failureCallback: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = api.checkBlackUser(toUid)
            if (result.isSuccess()) {
                withContext(Dispatchers.Main) {
                    // A null data field counts as not blocked.
                    resultCallback?.invoke((result as Result2.Success).body.data ?: false)
                }
            } else {
                withContext(Dispatchers.Main) {
                    failureCallback?.invoke()
                }
            }
        }
    }

    /**
     * 取消拉黑
     */
    fun unblockUser(toUid: Int,
                    successCallback: (() -> Unit)? = null,
                    failureCallback: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            // Unlike blockUser, a successful unblock triggers no tracking, flow emission or local
            // cleanup.
            val result = api.deleteBlackUser(toUid)
            if (result.isSuccess()) {
                withContext(Dispatchers.Main) {
                    successCallback?.invoke()
                }

            } else {
                withContext(Dispatchers.Main) {
                    failureCallback?.invoke()
                }
            }
        }
    }

    /**
     * 设置备注
     */
    fun setRemark(toUid: Int, settingRemark: String, successCallback: (() -> Unit)?, failureCallback: (() -> Unit)?) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.saveSetting(toUid, settingRemark).onSuccess {
                // Each callback runs in a new main-thread coroutine that is not awaited, so the IO
                // coroutine finishes without waiting for it.
                successCallback?.let { viewModelScope.launch(Dispatchers.Main) { it.invoke() } }
            }.onFailure {
                failureCallback?.let { viewModelScope.launch(Dispatchers.Main) { it.invoke() } }
            }
        }
    }

    private fun createRepository(): ChatApi {
        return ChatApi.api
    }

    private fun createApi(): UserService {
        return UserService.api
    }

    private fun createLiveData(): MutableLiveData<Any> {
        return MutableLiveData<Any>()
    }

    companion object {
        /**
         * Held in the companion object, so one flow is shared by every BlacklistViewModel. With no
         * replay, late collectors never see earlier uids.
         */
        private val resultFlow = MutableSharedFlow<Int>()
        val resultState: SharedFlow<Int> = resultFlow.asSharedFlow()
    }
}
