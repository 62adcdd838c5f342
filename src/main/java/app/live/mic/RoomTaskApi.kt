/*
 * Declares the Retrofit service for room tasks: the task list, and claiming or querying one's own
 * free timed reward. Each endpoint is a GET to the same index.php path, where the action query in
 * the path picks the server handler and the parameters go along as query values. The data classes
 * mirror the JSON bodies, and their SerializedName keys must match the server's field names
 * exactly. The companion builds one implementation from ApiConfig.retrofit on first use and hands
 * out that same instance afterwards.
 */
package app.live.mic

import app.net.api.ApiResponse
import app.network2.ApiConfig
import retrofit2.http.GET
import retrofit2.http.Query
import call.result.Result2
import com.google.gson.annotations.SerializedName

/**
 * The enums sit beside the calls because the Int fields of the responses and requests carry their
 * code values, not their names.
 */
interface RoomTaskApi {
    /**
     * 直播间角色 1=主播 2=聊天 3=房间内
     */
    enum class RoomRole(val code: Int) {
        /**
         * Comparisons must use code, not the enum itself, since the server sends and expects plain
         * integers.
         */
        LIVE_ANCHOR(1),
        CHAT_ANCHOR(2),
        ROOM_AUDIENCE(3)
    }

    /**
     * 任务状态
     */
    enum class TaskStatus(val code: Int) {
        /**
         * TaskNetItem.status holds one of these codes as a raw Int. Each ordinal happens to equal
         * its code (0, 1, 2), but any reordering would break that, so compare against code.
         */
        TASK_STATUS_NORMAL(0),
        TASK_STATUS_FINISH(1),  //完成未领取
        TASK_STATUS_RECV(2)     //已领取
    }

    /**
     * 获取任务列表
     * @param rid 房间id
     */
    @GET("/index.php?action=RoomTask.getList")
    suspend fun getTaskList(@Query("mode") mode: Int, @Query("rid") rid: Int, @Query("type") type: Int): Result2<ApiResponse<TaskListResult>>

    /**
     * 领取自己的免费定时收益
     */
    @GET("/index.php?action=RoomTask.recvFreeTask")
    suspend fun recvFreeTask(@Query("mode") mode: Int, @Query("rid") rid: Int): Result2<ApiResponse<Any>>

    /*
    * 查询自己的免费定时收益任务
    */
    @GET("/index.php?action=RoomTask.getFreeTaskInfo")
    suspend fun getFreeTaskInfo(@Query("mode") mode: Int, @Query("rid") rid: Int): Result2<ApiResponse<FreeTaskInfoResult>>

    /**
     * 任务列表结构体
     */
    data class TaskListResult(
        @SerializedName("list") val list: List<TaskNetItem>,  //任务列表
        @SerializedName("toDayRecv") val toDayRecv: Int,
    )

    /**
     * 单个任务结构体
     */
    data class TaskNetItem(
        @SerializedName("id") val id: Int,          //任务id
        @SerializedName("type") val type: Int,      //任务类型
        @SerializedName("limit") val limit: Int,    //任务上限
        @SerializedName("progress") var progress: Int, //当前任务进度
        @SerializedName("status") var status: Int,      //当前任务状态
        @SerializedName("finishId") val finishId: Int,
        @SerializedName("text") val text: String,       //任务名称
        @SerializedName("lang_text") val langText: String,   //任务语言名称
        @SerializedName("icon") val icon: String,       //任务icon
        @SerializedName("awardData") val awardData: List<AwardDataNetItem>
    )

    /**
     * 奖励项
     */
    data class AwardDataNetItem(
        @SerializedName("item_num") val item_num: Int,
        @SerializedName("item_name") val item_name: String,
        @SerializedName("item_img") val item_img: String,
    )

    //-------------------------------------------定时任务奖励----------------------------------------------
    data class FreeTaskInfoResult(
        @SerializedName("awardData") val awardData: AwardDataNetItem,
        @SerializedName("duration") val duration: Int
    )

    //-------------------------------------------定时任务奖励----------------------------------------------

    companion object {
        // by lazy runs createApi only on the first getApi call. In its default synchronized mode,
        // concurrent first callers still get a single instance.
        private val cachedApi: RoomTaskApi by lazy { createApi() }
        private fun createApi(): RoomTaskApi {
            // Relies on ApiConfig.retrofit being fully configured before the first access, because
            // the instance is built once and never rebuilt.
            return ApiConfig.retrofit.create(RoomTaskApi::class.java)
        }

        // Callers go through this accessor, so every caller shares the one lazily created service.
        fun getApi(): RoomTaskApi {
            return cachedApi
        }
    }
}
