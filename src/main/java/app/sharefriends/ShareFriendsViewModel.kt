/*
 * Backs a share-to-friends screen with two independent asynchronous actions reported through
 * callbacks. The first action fetches a login version record from the profile API and reduces its
 * version string to a three-digit number checked against 200. The second action loads one slice of
 * the share-friends list from FriendApi, using an offset computed from page * pageSize. Both run
 * in viewModelScope, so they are cancelled when the ViewModel is cleared, and their callbacks run
 * on the main thread.
 */
package app.sharefriends

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.ApiResponse
import app.net.api.showError
import com.km.core.model.ShareFriendsItem
import com.km.core.model.ShareFriendsResult
import com.km.core.model.UserLoginVersionInfo
import app.evaluation.ProfileApi
import friends.FriendApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import call.result.Result2
import app.resultext.isSuccess

/**
 * 分享好友列表
 */
internal class ShareFriendsViewModel : ViewModel() {
    /**
     * FriendApi instance resolved on the first list load.
     */
    private val repository by lazy { createRepository() }

    /**
     * Page index used to build the list offset; with page 2 and pageSize 20 the request starts at
     * 40.
     */
    var page: Int = 0
        private set
    var pageSize: Int = 20
        private set

    /**
     * The type is forwarded to getUserLoginVersionInfo; callbacks run on viewModelScope's main
     * dispatcher, and a failed request shows an error instead of calling either callback.
     */
    fun checkVersionAndLoad(
        type: Int,
        successCallback: (() -> Unit)? = null,
        failureCallback: (() -> Unit)? = null,
    ) {
        viewModelScope.launch {
            val savedVersionInfo = ProfileApi.api.getUserLoginVersionInfo(type)
            if (savedVersionInfo.isSuccess()) {
                val onlineVersion = (savedVersionInfo as Result2.Success<ApiResponse<UserLoginVersionInfo>>).body.data
                val builder = StringBuilder()
                // "1.9.5" joins to "195", which is below 200 and fails, while "2.1" joins to "21"
                // and pads to 210, which passes; a null version gives "000", which is 0.
                onlineVersion?.app_version?.split(".")?.forEach {
                    builder.append(it)
                }
                // Version digits joined without dots, first three (a shorter string padded with
                // zeros, so "2.0" gives 200) compared against 200
                val newVersion = builder.toString().padEnd(3, '0').take(3).toInt()
                // Only "Android" and "IOS" match, both using the same threshold; any other
                // platform, or a null one, invokes neither callback.
                when (onlineVersion?.platform) {
                    "Android" -> {
                        if (newVersion >= 200) {
                            successCallback?.invoke()
                        } else {
                            failureCallback?.invoke()
                        }
                    }

                    "IOS" -> {
                        if (newVersion >= 200) {
                            successCallback?.invoke()
                        } else {
                            failureCallback?.invoke()
                        }
                    }
                }
            } else {
                (savedVersionInfo as Result2.Failure).showError()
            }
        }
    }

    /** Checks the app version of friend [uid]; [onFailure] runs when it is too old for shared items. */
    fun checkShareVersion(uid: Int, onFailure: () -> Unit) = checkVersionAndLoad(uid, failureCallback = onFailure)

    /**
     * The request runs on IO and both callbacks are switched back to Main; a null data list
     * reaches the success callback as an empty list.
     */
    fun loadFriendsList(
        successCallback: ((List<ShareFriendsItem>) -> Unit)?,
        failureCallback: (() -> Unit)?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val count = page * pageSize
            val loadResult = fetchFriends(count, pageSize)
            if (loadResult.isSuccess()) {
                withContext(Dispatchers.Main) {
                    successCallback?.invoke(
                        (loadResult as Result2.Success<ApiResponse<ShareFriendsResult>>).body.data?.list
                            ?: arrayListOf()
                    )
                }
            } else {
                withContext(Dispatchers.Main) {
                    failureCallback?.invoke()
                }
            }
        }
    }

    /**
     * Count is the number of items to skip and limit is the slice size.
     */
    private suspend fun fetchFriends(count: Int, limit: Int): Result2<ApiResponse<ShareFriendsResult>> {
        return repository.getShareFriendList(count, limit)
    }

    private fun createRepository(): FriendApi {
        return FriendApi.api
    }
}
