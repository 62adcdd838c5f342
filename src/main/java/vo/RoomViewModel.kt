package vo

import androidx.lifecycle.ViewModel
import app.net.api.ApiResponse
import app.network2.ApiConfig
import call.result.Result2
import com.quavovo.solrivo.live.bean.LiveRoomStatus
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The older video room's status (`Live.getLiveRoomStatus`): its media channel and token and the
 * addresses of its room and pull servers, kept by the room owner's uid for the room being entered.
 */
class RoomViewModel : ViewModel() {

    /** A status request's outcome: [code] 0 is success, [text] the server's or the failure's word. */
    class Message(val code: Int, val text: String?)

    class StatusResult(val data: LiveRoomStatus?, val message: Message)

    private interface Api {
        @GET("/index.php?action=Live.getLiveRoomStatus")
        suspend fun getLiveRoomStatus(@Query("uid") uid: Int): Result2<ApiResponse<LiveRoomStatus>>
    }

    private val api by lazy { ApiConfig.retrofit.create(Api::class.java) }
    private val statusMap = HashMap<Int, LiveRoomStatus>()

    /** Fetches the status of the room of [uid]; a status that comes is kept under [uid]. */
    suspend fun getRoomStatus(uid: Int): StatusResult {
        return when (val r = try {
            api.getLiveRoomStatus(uid)
        } catch (e: Exception) {
            return StatusResult(null, Message(-1, e.message))
        }) {
            is Result2.Success -> {
                val body = r.body
                val data = if (body.isSuccess) body.data else null
                if (data != null) statusMap[uid] = data
                StatusResult(data, Message(body.status?.code ?: 0, body.status?.error))
            }
            is Result2.Failure -> StatusResult(null, Message(-1, r.failureReason.message))
        }
    }

    /** The statuses fetched, by the room owner's uid. */
    fun roomStatusMap(): Map<Int, LiveRoomStatus> = statusMap

    /** The room of [uid] is entered: the other rooms' statuses are dropped. */
    fun enterRoom(uid: Int) {
        statusMap.keys.retainAll(setOf(uid))
    }
}
