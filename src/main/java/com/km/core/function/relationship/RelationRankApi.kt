package com.km.core.function.relationship

import app.net.api.ApiResponse
import app.network2.ApiConfig
import call.result.Result2
import com.km.core.model.RelationRankResultBean
import com.km.core.model.RelationUserResultBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 关系墙 API: a user's relations (CP, brothers, sisters) and the relation rankings.
 */
interface RelationRankApi {

    companion object {
        /**
         * The Retrofit service is built on first use and then shared.
         */
        private val api: RelationRankApi by lazy { ApiConfig.retrofit.create(RelationRankApi::class.java) }

        fun getInstance(): RelationRankApi = api
    }

    /**
     * One page of the relation ranking of a type (the glory wall).
     */
    @GET("/index.php?action=Relation.getRelRankList")
    suspend fun getRelRankList(
        @Query("relType") relType: Int,
        @Query("uid") uid: Int,
        @Query("page") page: Int
    ): Result2<ApiResponse<RelationRankResultBean>>

    /**
     * One page of a user's relations of a type, with the user's CP. Without a type and page the
     * first page of all relations is asked for.
     */
    @GET("/index.php?action=Relation.getRelationUserList")
    suspend fun getRelationUserList(
        @Query("uid") uid: Int,
        @Query("relType") relType: Int = 0,
        @Query("page") page: Int = 1
    ): Result2<ApiResponse<RelationUserResultBean>>
}
