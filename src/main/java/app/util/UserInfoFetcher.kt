/*
 * Turns UserManager's callback-based user lookup into one suspending call that yields a UserInfo
 * or null.
 */
package app.util

import com.km.core.model.UserInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object UserInfoFetcher {
    /**
     * 根据用户 ID 获取用户信息
     * @param userId 用户 ID
     * @return 用户信息，获取失败时为 null
     */
    suspend fun fetchUserInfo(
        userId: Int,
        from: Int = 1,
        includePkStatus: Boolean = true,
        provisionalToken: Boolean = true
    ): UserInfo? = suspendCancellableCoroutine { continuation ->
        if (userId == 0) {
            // User ID 0 short-circuits to null without any lookup.
            continuation.resume(null)
        } else {
            // The three options are sent as 1 or 0 in the params map; for example, includePkStatus
            // = false sends "lbs" as 0.
            val userCache = UserManager.instance
            // 异步获取用户信息，将回调转换为协程
            val immediateResult = userCache.getUserAsyncWithParams(
                userId,
                object : UserManager.UserResultCallback {
                    override fun onUserResult(success: Boolean, user: UserInfo?, flag: Any?) {
                        // A failed lookup, or a success with no user, resumes with null instead of
                        // throwing.
                        if (success && user != null) {
                            continuation.resume(user)
                        } else {
                            continuation.resume(null)
                        }
                    }
                },
                null,
                true,
                true,
                mapOf(
                    "from" to from,
                    "lbs" to if (includePkStatus) 1 else 0,
                    "checkIp" to if (provisionalToken) 1 else 0
                )
            )
            // A non-null synchronous return resumes the coroutine right away instead of waiting
            // for the callback.
            if (immediateResult != null) {
                continuation.resume(immediateResult)
            }
        }
    }
}
