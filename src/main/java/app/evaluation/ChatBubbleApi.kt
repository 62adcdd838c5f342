/*
 * Declares Retrofit suspend calls for chat bubbles: listing them for a scene and room, cancelling
 * the one in use, and setting one by id, each returning a Result2-wrapped ApiResponse. All three
 * are GETs whose action is fixed in the path's query string, with the rest added as query
 * parameters. The list payload is parsed by Gson into ChatBubbleResult, whose list holds
 * ChatBubbleBean rows. setUse takes a nullable id, and Retrofit leaves a null @Query value out of
 * the URL.
 */
package app.evaluation

import app.net.api.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Query
import call.result.Result2
import com.google.gson.annotations.SerializedName

/**
 * 聊天气泡 api
 */
interface ChatBubbleApi {

    /**
     * 获取聊天气泡数据
     *
     * @param rid 房间id
     * @param scene 使用场景
     */
    @GET("/index.php?action=ChatBubble.getList")
    suspend fun getChatBubbleList(
        @Query("scene") scene: Int,
        @Query("rid") rid: Int,
    ): Result2<ApiResponse<ChatBubbleResult>>

    /**
     * 取消使用
     */
    @GET("/index.php?action=ChatBubble.cancelUse")
    suspend fun cancelUse(
        @Query("rid") rid: Int,
        @Query("scene") scene: Int,
    ): Result2<ApiResponse<Boolean>>

    /**
     * 设置使用聊天气泡
     *
     * @param chatBubbleId can be null
     */
    @GET("/index.php?action=ChatBubble.setUse")
    suspend fun setUse(
        @Query("id") chatBubbleId: Int?,
        @Query("rid") rid: Int,
    ): Result2<ApiResponse<Boolean>>

    /**
     * Every field has a default, so Kotlin also generates a no-argument constructor, and a key
     * missing from the JSON keeps its default. own and fansLevel are private, so code outside this
     * class cannot read them, though they still take part in equals, hashCode and copy.
     */
    data class ChatBubbleBean(
        /**
         * 主键
         */
        @SerializedName(value = "id")
        val id: Int = 0,

        /**
         * 类型
         */
        @SerializedName(value = "type")
        val type: Int = 0,

        /**
         * 是否已拥有
         */
        @SerializedName(value = "own")
        private val own: Int = 0,

        /**
         * 使用类型
         */
        @SerializedName(value = "using")
        val using: Int = 0,

        /**
         * 过期剩余时间
         */
        @SerializedName(value = "expire_sec")
        val expireSec: Int = 0,

        /**
         * 名称
         */
        @SerializedName(value = "name")
        val name: String = "",

        /**
         * 预览图
         */
        @SerializedName(value = "pic_url")
        val picUrl: String = "",

        /**
         * 使用展示图
         */
        @SerializedName(value = "image")
        val image: String = "",

        /**
         * 粉丝等级
         */
        @SerializedName(value = "fans_level")
        private val fansLevel: Int = 0,

        /**
         * 粉丝状态
         */
        @SerializedName(value = "fans_status")
        val fansStatus: Int = 0,

        /**
         * 过期时间
         */
        @SerializedName(value = "expire_time")
        val expireTime: Long = 0,
    )

    /**
     * Payload of getChatBubbleList: the bubble rows plus the vip flag.
     */
    data class ChatBubbleResult(
        @SerializedName("list")
        val list: List<ChatBubbleBean>,
        /**
         * 是否是vip
         */
        @SerializedName("vip")
        val vip: Int
    )
}
