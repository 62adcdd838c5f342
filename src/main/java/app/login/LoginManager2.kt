/*
 * Handles account login, logout and push-token binding against the server index URL, all as
 * coroutines on one shared MainScope. login starts a cancellable job that calls loginSuspend, and
 * repeats it every two seconds while the result carries the network-failure code and retry is
 * true. loginSuspend posts the credentials with device, notification and network details, and
 * parses the reply. On success it hands the result to UserManager and IMManager and requests the
 * push token, and it always emits the LoginCallback to loginCallbacks. LoginStateHolder moves
 * through LOGGING_IN, RETRYING and HAS_LOGGED along this path, and resetStatus returns it to IDLE.
 */
package app.login

import android.location.Location
import androidx.core.app.NotificationManagerCompat
import app.ab.GlobalConfigHelper
import app.context.AppContextHolder
import session.UserSession
import app.config.GlobalConfig
import app.config.SharedCounter
import app.http2.HttpRequests
import app.http2.NetworkUtils
import app.im3.IMManager
import app.locale.LanguageManager
import app.locale.toLanguageTag
import app.navigation.getString
import app.network.NetworkViewModel
import app.places.LocationHelper
import app.ui.LoginState
import app.ui.LoginStateHolder
import app.util.AppLogger
import app.util.DeviceInfo
import util.ResponseUtils
import app.util.UserManager
import com.google.firebase.messaging.FirebaseMessaging
import com.km.core.R
import com.km.core.model.LoginResult
import com.km.core.model.UserInfo
import com.km.login.model.LoginCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Holds its jobs and scope for the process lifetime; a new login or logout cancels the previous
 * one of the same kind, while token sends are never cancelled.
 */
object LoginManager2 {

    /** 登录Job */
    private var loginJob: Job? = null

    /** 登出Job */
    private var logoutJob: Job? = null

    /**
     * MainScope pairs a SupervisorJob with the main dispatcher, so one failing launch does not
     * cancel the others.
     */
    private val scope = MainScope()

    /** 登录回调流 */
    val loginCallbacks = MutableSharedFlow<LoginCallback>()

    /** 登录入口 */
    fun login(account: String, password: String, type: Int, from: Int = 0, retry: Boolean = true) {
        // Cancelling first means only the latest login call keeps running; the cancelled job stops
        // at its next suspension point, such as the request or the delay.
        loginJob?.cancel()
        loginJob = scope.launch {
            var result = loginSuspend(account, password, type, from)

            // 处理需要重试的情况，并且需要重试
            while (!result.success && result.errorType == -1000001 && retry) {
                // Only -1000001, set when the request fails or returns no content, triggers a
                // retry; server error codes and parse failures end the loop. RETRYING is set
                // before the next attempt so that loginSuspend leaves it in place instead of
                // switching to LOGGING_IN.
                LoginStateHolder.setState(LoginState.RETRYING)
                delay(2000L)
                result = loginSuspend(account, password, type, from)
            }

        }
    }

    /**
     * 挂起式登录，结果同时发送到 loginCallbacks
     */
    suspend fun loginSuspend(account: String, password: String, type: Int, from: Int = 0): LoginCallback {
        // coroutineScope lets the emit and the returned callback share one suspending body; the
        // do-while(false) runs once and each break jumps straight to the emit, so every outcome is
        // reported on the flow.
        return coroutineScope {
            val callback = LoginCallback()
            do {
                // 特定账号强制开启配置
                if (account == "+886-5550000000") {
                    // For one hard-coded account, GlobalConfigHelper.forceEnable(true) is called
                    // before every attempt.
                    GlobalConfigHelper.forceEnable(true)
                }

                // 如果是重试，状态已经设置过了
                if (LoginStateHolder.state.value != LoginState.RETRYING) {
                    LoginStateHolder.setState(LoginState.LOGGING_IN)
                }

                // 在启动登录的第一时间记录下来 from
                callback.from = from
                // The account and type are stored before the request, so they stay set even when
                // the login then fails.
                UserSession.account = account
                SharedCounter.setValue(type)

                var ret_code: Int

                val builder: HashMap<String, Any> = HashMap()
                builder["action"] = "Login.login"
                builder["account"] = account
                builder["passwd"] = password
                builder["type"] = type

                // 通知权限是否开启
                val areNotificationsEnabled =
                    NotificationManagerCompat.from(AppContextHolder.context).areNotificationsEnabled()
                // Sent as the string "1" or "0", following whether notifications are enabled for
                // this app.
                builder["pushFlag"] = if (areNotificationsEnabled) "1" else "0"

                builder["deviceId"] = DeviceInfo.getDeviceId()
                builder["deviceInfo"] = DeviceInfo.getDeviceInfo().toString()

                val networkInfo = NetworkUtils.detectNetwork()

                // A null network result sends an empty string; type 2 maps to "mobile" and any
                // other type to "wifi".
                val network = if (networkInfo == null) {
                    ""
                } else {
                    if (networkInfo.networkType == 2) {
                        "mobile"
                    } else {
                        "wifi"
                    }
                }
                builder["network"] = network

                val url = GlobalConfig.serverIndexUrl

                var response = NetworkViewModel.requestRaw(
                    url,
                    HttpRequests.HttpMethod.POST,
                    builder,
                )

                // response content
                val content = response.content

                // A transport failure, a null body and an empty body all map to -1000001, the only
                // code that login retries on.
                if (!response.isSuccess || content == null || content.isEmpty()) {
                    callback.errorType = -1000001
                    callback.errorMsg = getString(R.string.net_error)
                    break
                }

                try {
                    val json = JSONObject(content)

                    val responseData = ResponseUtils.getData(json)

                    // A missing "ret" reads as -1000002, the same code used for parse failures;
                    // any non-zero value is passed to the caller together with the server's msg.
                    ret_code = responseData.optInt("ret", -1000002)
                    val msg = responseData.optString("msg")
                    if (ret_code != 0) {
                        callback.errorType = ret_code
                        callback.errorMsg = msg
                        break
                    }

                    val userInfo = responseData.optJSONObject("userInfo")

                    // With ret 0 but no userInfo object, nothing below runs and success is not set
                    // here, so HAS_LOGGED is not set either.
                    if (userInfo != null) {
                        val loginUser = UserInfo.parseFromJson(userInfo)

                        // optInt returns 0 when uid is absent, and that 0 is then used for the
                        // config fetch, the stored result and the IM account.
                        val uid = responseData.optInt("uid")


                        AppLogger.logDebug("GlobalConfigureHelper", "loginSuspend getConfig")
                        val audioState = GlobalConfigHelper.getConfigValue()

                        val muteState = GlobalConfigHelper.fetchConfig(uid)

                        // A fetched value of -1 aborts through this exception, which the catch
                        // below turns into -1000002 with the network-error text, before any user
                        // data is stored.
                        if (muteState == -1) {
                            throw IllegalStateException("")                        }

                        val token = responseData.optString("token")
                        val userSig = responseData.optString("userSig")
                        val registerState = responseData.optBoolean("isRegister")
                        val isFirstLogin = responseData.optInt("isFirstLogin")

                        // Either the registration flag or an isFirstLogin of 1 marks the account
                        // as needing profile completion.
                        callback.isNeedCompleteData = registerState || isFirstLogin == 1

                        //封装登录数据
                        val loginResult = LoginResult()
                        loginResult.uid = uid
                        loginResult.token = token
                        loginResult.userSig = userSig
                        loginResult.isRegister = registerState
                        loginResult.isFirstLogin = isFirstLogin
                        loginResult.userInfo = loginUser

                        callback.success = true

                        // Audio is muted unless the config value is 0 and the fetched value is 1;
                        // for example, 0 and 1 gives false, while 0 and 2 gives true.
                        val isNeedMuteAudio = audioState != 0 || muteState != 1

                        // 登录成功去修改单例用户信息
                        UserManager.getInstance().onLoginResult(loginResult, isNeedMuteAudio)
                        // The IM account is the uid, signed with the userSig of this response.
                        IMManager.getInstance().login(uid.toString(), userSig)
                        // Passing null makes updateDeviceToken ask Firebase for the current token
                        // and bind it once it arrives, without waiting here.
                        updateDeviceToken(null)
                    }

                    if (callback.success) {
                        LoginStateHolder.setState(LoginState.HAS_LOGGED)
                    }
                } catch (e: Exception) {
                    // Any exception, including JSON errors and the -1 check above, ends the
                    // attempt as -1000002, which login does not retry.
                    ret_code = -1000002
                    callback.errorType = ret_code
                    callback.errorMsg = getString(R.string.net_error)
                }
            } while (false)
            // MutableSharedFlow() keeps no replay and no buffer, so emit waits for the current
            // collectors, and the callback is lost if none are collecting.
            loginCallbacks.emit(callback)
            callback
        }
    }


    /**
     * 登出
     */
    fun logout() {
        // Only the latest logout request is sent; its response is not read, and no login state is
        // changed here.
        logoutJob?.cancel()
        logoutJob = scope.launch {
            val builder: HashMap<String, Any> = HashMap()
            builder["action"] = "Login.logout"
            builder["deviceId"] = DeviceInfo.getDeviceId()
            val languageInfo = LanguageManager.loadCurrentLanguage()
            // The current language is sent as a language tag alongside the device id.
            builder["lang"] = languageInfo.toLanguageTag()
            val url = GlobalConfig.serverIndexUrl
            NetworkViewModel.requestRaw(
                url,
                HttpRequests.HttpMethod.POST,
                builder,
            )
        }
    }

    fun resetStatus() {
        LoginStateHolder.setState(LoginState.IDLE)
    }

    /**
     * A given token is sent directly; null asks Firebase for the token and sends it from the
     * success listener, so a failed lookup sends nothing.
     */
    fun updateDeviceToken(fcmToken: String?) {
        if (fcmToken != null) {
            sendDeviceToken(fcmToken)
        } else {
            FirebaseMessaging.getInstance().token.addOnSuccessListener(::onTokenReceived)
        }
    }

    private fun onTokenReceived(token: String?) {
        sendDeviceToken(token)
    }

    private fun sendDeviceToken(fcmToken: String?) {
        // A null token, which can come from the Firebase listener, is dropped without a request.
        if (fcmToken == null) {
            return
        }

        // Each call starts its own untracked coroutine, so repeated calls can send several bind
        // requests at the same time.
        scope.launch {
            val lastLocation: Location? = LocationHelper.getLocationIfPermitted()
            val builder: HashMap<String, Any> = HashMap()
            builder["action"] = "Login.bindDeviceToken"
            builder["platform"] = "2"
            builder["deviceToken"] = fcmToken
            //定位请求
            builder["lat"] = lastLocation?.latitude ?: 999999999
            builder["lng"] = lastLocation?.longitude ?: 999999999

            builder["bundleId"] = AppContextHolder.context.packageName

            val url = GlobalConfig.serverIndexUrl


            NetworkViewModel.requestRaw(
                url,
                HttpRequests.HttpMethod.POST,
                builder,
            )
        }
    }
}
