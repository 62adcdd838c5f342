/*
 * Declares the red packet HTTP endpoints as suspend Retrofit calls. Each call is a GET on the same
 * index.php path, with the operation picked by the action query, and returns a Result2 wrapping an
 * ApiResponse. One instance is built from the shared ApiConfig.retrofit on the first access to api
 * and is then reused.
 */
package redpacket2

import app.net.api.ApiResponse
import app.network2.ApiConfig
import call.result.Result2
import redpacket.GetRedPacketResult
import redpacket.RedPacketRecordResult
import redpacket.RedPacketResult
import redpacket.RedPacketTotalRecordResult
import redpacket.SendRedPacketBeanResult
import redpacket.SingleRedPacketRecordResult
import retrofit2.http.GET
import retrofit2.http.Query

interface RedPacketApi {
    companion object {
        /**
         * Kotlin's lazy synchronizes by default, so concurrent first reads of api still create
         * only one instance.
         */
        private val apiLazy = lazy { createApi() }

        /** 红包服务API */
        val api: RedPacketApi get() = apiLazy.value

        private fun createApi(): RedPacketApi {
            return ApiConfig.retrofit
                .create(RedPacketApi::class.java)
        }
    }

    @GET("/index.php?action=RedPacket.getStats")
    suspend fun getRedPacketStats(
        @Query("rid") roomId: Int,
        @Query("from") userId: Int
    ): Result2<ApiResponse<RedPacketTotalRecordResult>>

    /**
     * sendId defaults to null, and Retrofit leaves out a null query parameter, so the send_id
     * filter is sent only when a value is given.
     */
    @GET("/index.php?action=RedPacket.getSendList")
    suspend fun inRoomRedPacketList(
        @Query("rid") roomId: Int,
        @Query("from") from: Int,
        @Query("send_id") sendId: String? = null
    ): Result2<ApiResponse<RedPacketResult>>

    @GET("/index.php?action=RedPacket.getRecvRecordList")
    suspend fun getRecvRecordList(
        @Query("rid") roomId: Int,
        @Query("from") userId: Int,
        @Query("page") page: Int
    ): Result2<ApiResponse<RedPacketRecordResult>>

    @GET("/index.php?action=RedPacket.getList")
    suspend fun getRedPacketList(
        @Query("rid") roomId: Int,
        @Query("from") userId: Int
    ): Result2<ApiResponse<SendRedPacketBeanResult>>


    /**
     * Unlike the paged record lists, page defaults to 1000 here, so callers may leave it out.
     */
    @GET("/index.php?action=RedPacket.getRecvRecordListBySendId")
    suspend fun getSingleRedPacketRecord(
        @Query("rid") roomId: Int,
        @Query("from") userId: Int,
        @Query("send_id") sendId: String,
        @Query("page") page: Int = 1000
    ): Result2<ApiResponse<SingleRedPacketRecordResult>>


    @GET("/index.php?action=RedPacket.getSendRecordList")
    suspend fun getSendRecordList(
        @Query("rid") roomId: Int,
        @Query("from") userId: Int,
        @Query("page") page: Int
    ): Result2<ApiResponse<RedPacketRecordResult>>

    @GET("/index.php?action=RedPacket.recv")
    suspend fun receiveRedPacket(
        @Query("rid") roomId: Int,
        @Query("from") from: Int,
        @Query("send_id") sendId: String
    ): Result2<ApiResponse<GetRedPacketResult>>

    /**
     * rid defaults to 0 when no room id is given, and no from parameter is sent.
     */
    @GET("/index.php?action=RedPacket.getAllSendList")
    suspend fun getAllRedPacketList(
        @Query("rid") roomId: Int = 0
    ): Result2<ApiResponse<RedPacketResult>>

    /**
     * The response body is typed Any, so the payload is not parsed into a specific result class.
     */
    @GET("/index.php?action=RedPacket.send")
    suspend fun sendRedPacket(
        @Query("rid") roomId: Int,
        @Query("from") userId: Int,
        @Query("pid") packetId: String
    ): Result2<ApiResponse<Any>>
}
