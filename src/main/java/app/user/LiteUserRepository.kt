/*
 * Serves lightweight user info by reading fresh rows from the local DAO, then fetching only the
 * missing uids from ProfileApi and caching them. Other methods forward updates straight to the
 * DAO, and the Blocking variants wrap suspend calls in runBlocking.
 */
package app.user

import app.evaluation.ProfileApi
import app.resultext.isSuccess
import session.UserSession
import call.result.Result2
import com.km.core.model.LiteUserInfo
import kotlinx.coroutines.runBlocking
import storage.DatabaseProvider

object LiteUserRepository {
    private val cache = DatabaseProvider.getAppDatabase().liteUserInfoDao()
    private val api = ProfileApi.api

    /**
     * Reads the cache by uid alone, with no age cutoff, so it can return null or an old row.
     */
    suspend fun fetchUser(uid: Int): LiteUserInfo? {
        return cache.fetchUserInfo(uid)
    }

    suspend fun fetchUsers(uidList: List<Int>): List<LiteUserInfo> {
        if (uidList.isEmpty()) return emptyList()

        val dataOwnerId = UserSession.getUid()
        // Cached entries older than ten minutes are not used
        val staleBefore = System.currentTimeMillis() - 600_000

        val local =
            cache.fetchUserInfoList(
                uidList,
                dataOwnerId,
                staleBefore,
            ).orEmpty().filterNotNull()

        // Example: uidList [1, 2, 3] with fresh cached rows for 1 and 3 gives missing [2], which
        // is sent as uids "2".
        val missing =
            uidList.filter { uid ->
                local.none { it.uid == uid }
            }

        if (missing.isEmpty()) return local

        val response =
            api.getMultiUserInfo(
                uids = missing.joinToString(","),
                fields = "ap_url,chat_remark,settings,relation",
            )

        // On any non-success result the caller gets only the cached subset, with no error.
        if (response !is Result2.Success) {
            return local
        }

        val now = System.currentTimeMillis()

        // Each row is stamped with now and the session uid, so the next query, filtered by that
        // owner and the ten-minute cutoff, finds it.
        val remote =
            response.body.data
                .orEmpty()
                .map { user ->
                    LiteUserInfo(
                        uid = user.uid,
                        pendant = user.apUrl.orEmpty(),
                        remark = user.chat_remark.orEmpty(),
                        settings = user.settings,
                        relationLevel = user.relation?.level,
                        relation = user.relation?.type,
                        relationUid = UserSession.getUid(),
                        timestamp = now,
                    )
                }

        cache.upsertUsers(remote)

        // Cached rows come first, then fetched ones, so the order need not match uidList.
        return local + remote
    }

    /**
     * Blocks the calling thread until the cache lookup and any network call finish.
     */
    fun getUsersBlocking(uidList: List<Int>): List<LiteUserInfo> {
        return runBlocking {
            fetchUsers(uidList)
        }
    }

    suspend fun setMuted(uid: Int, level: Int) {
        cache.setMuted(uid, level)
    }

    suspend fun setChatRemark(remark: String, uid: Int) {
        cache.reportUser(remark, uid)
    }

    suspend fun setBlocked(uid: Int, type: Int) {
        cache.setBlocked(uid, type)
    }

    suspend fun deleteOlderThan(time: Long, type: Int) {
        cache.setFollowState(time, type)
    }

    fun deleteOlderThanBlocking(time: Long, type: Int) {
        runBlocking {
            deleteOlderThan(time, type)
        }
    }
}
