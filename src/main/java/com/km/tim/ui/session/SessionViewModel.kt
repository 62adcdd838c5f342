/*
 * Holds the flash-dating banner state as Compose-observable values and refreshes it from the
 * dating API. The fragment calls loadSessions on each resume and reads countFlow and sessionInfo
 * while composing.
 */
package com.km.tim.ui.session

import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.userprofile.DatingApi
import app.flash.FlashPromiseUserState
import app.flash.PromiseViewModel
import kotlinx.coroutines.launch
import app.navigation.replaceAll
import app.net.api.showError
import app.resultext.isSuccess
import app.util.UserManager
import call.result.Result2

class SessionViewModel : ViewModel() {
    /**
     * A Compose int state despite its name; the fragment's AndroidView update lambda reads it, so
     * a write here re-renders the count text.
     */
    val countFlow = mutableIntStateOf(0)
    val sessionInfo = PromiseViewModel().apply {
        // Read once at construction; a null head image leaves title at whatever PromiseViewModel
        // starts with.
        val headImg = UserManager.getInstance().getCurrentUser().headImg
        if (headImg != null) {
            title = headImg
        }
    }
    private val repository = DatingApi.service

    fun loadSessions() {
        // Runs in viewModelScope, so the request is cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            val result = repository.fetchBroadcastInfo()
            if (result.isSuccess()) {
                // The cast holds because isSuccess returned true; null data leaves the count, URL
                // and users unchanged.
                val data = (result as Result2.Success).body.data
                if (data != null) {
                    countFlow.intValue = data.total
                    sessionInfo.subtitle = data.targetUrl
                    // Each user is reduced to uid, head image and nick for the row.
                    sessionInfo.users.replaceAll(data.userList.map {
                        FlashPromiseUserState(
                            it.uid, it.headImg, it.nick
                        )
                    })
                }
            } else {
                result.showError()
            }
        }
    }
}
