/*
 * Runs a validation step in front of queued HTTP requests. queryValidate queues a request and
 * sends validate.query. Its reply either opens a code dialog on the current activity or resends
 * the queue. The reply to sendValidateCheck resends the queue when the code passes. Every server
 * reply comes back through onResult, keyed by task id. The action list and the pending queue each
 * have their own lock, and failPending ends the queue with a failure result instead.
 */
package app.cache

import android.app.Activity
import android.text.TextUtils
import app.config.GlobalConfig
import app.context.AppContextHolder
import session.UserSession
import app.dialog3.ValidateCodeDialog
import app.http2.HttpRequest
import app.http2.HttpRequests
import toast.ToastUtil
import app.ui.ActivityTracker
import lifecycle2.EventBus
import org.json.JSONException
import org.json.JSONObject
import util.ResponseUtils
import java.util.Locale

class ValidateManager private constructor() : HttpRequests.ResponseCallback {

    /**
     * Action names from the last task-1 reply. containsAction reads them and onQueryResponse
     * replaces them, both under actionLock.
     */
    private val actions: ArrayList<String> = ArrayList<String>()

    // 1: actions that need validation, 2: validation query for a pending request, 3: code check
    override fun onResult(code: Int, response: String?, taskId: Int, info: Any?) {
        when (taskId) {
            1 -> this.onQueryResponse(code, response, info)
            2 -> this.onUrlResponse(code, response, info)
            3 -> this.onCheckResponse(code, response, info)
        }
    }

    /**
     * This handles the reply to queryValidate. ret stays 0 unless a successful body sets it, so a
     * non-200 code, a parse error or an unsuccessful body resends the queue instead of showing the
     * dialog. Example: ret 1 with a non-empty url opens the dialog, while ret 1 with an empty url
     * resends.
     */
    private fun onUrlResponse(code: Int, result: String?, info: Any?) {
        var ret = 0
        var url: String? = null

        if (code == 200) {
            try {
                val root = JSONObject(result)
                if (ResponseUtils.isSuccess(root)) {
                    val data: JSONObject = ResponseUtils.getData(root)
                    ret = data.optInt("ret")
                    url = data.optString("url")
                }
            } catch (error: JSONException) {
            }
        }

        if (ret == 1 && !TextUtils.isEmpty(url)) {
            // info is the action string that queryValidate passed as the request info.
            showDialog(info as String, url!!)
        } else {
            this.dispatchPending()
        }
    }

    private fun showDialog(serviceUrl: String, referrer: String) {
        val activity: Activity? = ActivityTracker.getCurrentActivity()
        // With no live activity nothing is shown, and the queue stays pending until a check reply
        // or failPending.
        if (activity != null && !activity.isFinishing) {
            ValidateCodeDialog(activity, serviceUrl, referrer).show()
        }
    }

    private val actionLock = Object()
    private fun onQueryResponse(code: Int, result: String?, info: Any?) {
        synchronized(this.actionLock) {
            if (code == 200) {
                try {
                    val root = JSONObject(result)
                    if (!ResponseUtils.isSuccess(root)) {
                        return
                    }

                    val data: JSONObject = ResponseUtils.getData(root)
                    // The old list is dropped only after the body proves successful. An
                    // unsuccessful body returns early and keeps the list, and a validate value
                    // other than 1 leaves it empty.
                    actions.clear()
                    if ( data.optInt("validate") == 1) {
                        val actionsArr = data.optJSONArray("action")

                        val length = actionsArr.length()
                        var i = 0
                        while (i < length) {
                            val action = actionsArr.get(i) as String
                            this.actions.add(action)
                            i++
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    private fun dispatchPending() {
        synchronized(this.pendingLock) {
            // Each queued ValidateHttp is resent with its own fields. Other HttpRequest kinds are
            // not resent and are dropped by the clear below.
            for(j in 0 until this.pending.size){
                val item = this.pending.get( j)
                when (item) {
                    is HttpRequest.ValidateHttp -> HttpRequests.requestAsync(item.urlStr, item.action, item.requestMethod, item.params, item.listener, item.taskId, item.info, item.headerMap, item.timeout, item.needSign, false)
                }
            }
            this.pending.clear()
        }
    }

    private fun onCheckResponse(code: Int, result: String?, info: Any?) {
        var ret = 0
        var msg = ""

        if (code == 200) {
            try {
                val root = JSONObject(result)
                if (ResponseUtils.isSuccess(root)) {
                    val data: JSONObject = ResponseUtils.getData(root)
                    ret = data.optInt("ret")
                    msg = data.optString("msg")
                }
            } catch (error: JSONException) {
            }
        }

        // ret 0 means the code passed, so the queue is resent. Otherwise the queue is kept and the
        // server message, if there is one, is shown.
        if (ret == 0) {
            this.dispatchPending()
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(AppContextHolder.getContext(), msg)
        }

        // This is posted after every check reply, whichever branch ran, with success set from ret.
        val event = EventBus.EventMessage(6204)
        event.success = ret == 0
        EventBus.getInstance().post(event)
    }

    private val pendingLock = Object()
    private val pending = ArrayList<HttpRequest>()

    /**
     * The request is queued before the query goes out, so its reply always finds it. Each call
     * sends its own query, but one reply resends or keeps the whole queue.
     */
    fun queryValidate(action: String, validateData: HttpRequest) {
        synchronized(this.pendingLock) {
            this.pending.add(validateData)
        }

        val params: HashMap<String, Any> = HashMap<String, Any>()
        params["action"] = "validate.query"
        params["uid"] = UserSession.getUid()
        params["token"] = UserSession.getToken()
        HttpRequests.request(GlobalConfig.serverIndexUrl, "validate.query", HttpRequests.HttpMethod.POST, params, this, 2, action)
    }

    fun containsAction(action: String?): Boolean {
        synchronized(this.actionLock){
            val iterator = this.actions.iterator()
            while (iterator.hasNext()) {
                // The match ignores case in the default locale. A null action matches no entry,
                // and the first match returns true.
                if (iterator.next().lowercase(Locale.getDefault()) != action?.lowercase(Locale.getDefault())) continue
                return true
            }
        }
        return false
    }

    fun sendValidateCheck(action: String, code: String) {
        val params: HashMap<String, Any> = HashMap<String, Any>()
        params["action"] = "validate.check"
        params["code"] = code
        params["from"] = action
        params["uid"] = UserSession.getUid()
        params["token"] = UserSession.getToken()
        HttpRequests.request(GlobalConfig.serverIndexUrl, "validate.check", HttpRequests.HttpMethod.POST, params, this, 3, null)
    }

    fun failPending() {
        synchronized(this.pendingLock) {
            val iterator = this.pending.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Each queued ValidateHttp listener gets code 0 and an empty body with its own
                // task id and info. Then the whole queue is cleared.
                when (item) {
                    is HttpRequest.ValidateHttp -> item.listener?.onResult(0, "", item.taskId, item.info)
                }
            }
            this.pending.clear()
        }
    }

    companion object {
        private var instance: ValidateManager? = null

        fun getInstance(): ValidateManager {
            // Double-checked: the second null test inside the lock stops two threads from both
            // creating an instance.
            if (instance == null) {
                synchronized(ValidateManager::class.java) {
                    if (instance == null) {
                        instance = ValidateManager()
                    }
                }
            }
            return instance!!
        }
    }
}
