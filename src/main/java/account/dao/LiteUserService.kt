/*
 * Suspending contract for cached lightweight user info: single and batched fetches, upserts,
 * follow, block, mute and report actions, and pruning by write time.
 */
package account.dao

import com.km.core.model.LiteUserInfo

interface LiteUserService {

    suspend fun fetchUserInfo(userId: Int): LiteUserInfo?

    suspend fun fetchUserInfoList(
        users: List<Int>, type: Int, cursor: Long
    ): List<LiteUserInfo?>?

    suspend fun upsertUsers(users: List<LiteUserInfo?>?)


    /**
     * userId is a Long here, an Int for setBlocked and setMuted, and a String for reportUser.
     */
    suspend fun setFollowState(userId: Long, type: Int)

    suspend fun setBlocked(userId: Int, type: Int)

    suspend fun setMuted(userId: Int, type: Int)

    suspend fun reportUser(userId: String, type: Int)

    /**
     * Drops the cached rows written before the given time (ms).
     */
    suspend fun deleteBefore(time: Long)
}
