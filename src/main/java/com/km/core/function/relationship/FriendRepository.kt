package com.km.core.function.relationship

import app.net.api.ApiResponse
import app.network2.ApiConfig
import call.result.Result2
import friend.intimacy.FriendTaskInfoResultBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 友情值 API: the friend value between the current user and another user, with its tasks.
 */
interface FriendRepository {

    companion object {
        fun create(): FriendRepository = ApiConfig.retrofit.create(FriendRepository::class.java)
    }

    @GET("/index.php?action=Relation.getTaskInfo")
    suspend fun getTaskInfo(@Query("toUid") toUid: Int): Result2<ApiResponse<FriendTaskInfoResultBean>>
}
