/*
 * Binds a mobile number on the server. On success it stores the number in the locally saved user,
 * shows a success toast and returns true. On failure it shows the error and returns false.
 * launchBindPhone runs bindPhone in a shared main-thread scope for callers outside a coroutine and
 * discards its result.
 */
package com.quavovo.solrivo.function.user_page.setting

import app.util.UserManager
import app.photos.UserApi
import app.context.AppContextHolder
import com.km.solrivo.R
import app.net.api.showError
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import call.result.Result2
import app.resultext.isSuccess
import toast.ToastUtil

object PhoneBindRepository {
    private val scope = MainScope()
    private val userRepository = UserApi.getApi()

    /**
     * The token argument is passed to bindPhone as the verification code.
     */
    fun launchBindPhone(phone: String, token: String) {
        scope.launch {
            bindPhone(phone, token)
        }
    }

    suspend fun bindPhone(phoneNumber: String, code: String): Boolean {
        val result = userRepository.bindMobile(phoneNumber, code)
        if (result.isSuccess()) {
            // 绑定成功，保存到本地
            val userManager = UserManager.getInstance()
            val user = UserManager.getInstance().getCurrentUser()
            // Saving the updated user keeps later reads of the current user's mobile in step with
            // the server.
            user.mobile = phoneNumber
            userManager.saveUser(user)

            // 通知成功
            ToastUtil.show(AppContextHolder.getContext(), R.string.bind_success)
            return true
        }
        (result as Result2.Failure).showError()
        return false
    }
}
