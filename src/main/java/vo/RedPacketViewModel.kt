package vo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.quavovo.solrivo.live.bean.LiveRoomRedPacket
import com.quavovo.solrivo.model.RedEnvelopeDetailsModel
import com.quavovo.solrivo.model.RedEnvelopeOpenModel
import config.ApiConfig
import network.HttpApi
import session.UserSession

/**
 * The older live room's (com.quavovo.solrivo.live) red packets: the room's and the anchor's packets
 * for the room's packet icon, and taking one in LiveRedPacketOpenDialog through the legacy packet
 * actions that OpenRoomRedEnvelopeFragment sends too (GiftPacket.Open takes a packet,
 * GiftPacket.GetOpenDetail reads who took it). Packets seen here are remembered for the process, as
 * opened once taken and with the token each came with, for the room's packet records. No room
 * callback of the built tree hands this model the room's packets, so the two lists stay empty.
 */
class RedPacketViewModel : ViewModel() {

    private val roomRedPackets = MutableLiveData<List<LiveRoomRedPacket>>()
    private val anchorRedPackets = MutableLiveData<List<LiveRoomRedPacket>>()
    private var tipMessage = MutableLiveData<String?>()
    private var openResult = MutableLiveData<Pair<Int, RedEnvelopeOpenModel.RedEnvelopeDatas?>>()
    private var detailResult = MutableLiveData<RedEnvelopeDetailsModel.RedEnvelopeDatas?>()

    /** Bumped by [release], so the answers of the requests sent before it are dropped. */
    private var generation = 0

    fun getRoomRedPackets(): LiveData<List<LiveRoomRedPacket>> = roomRedPackets

    fun getAnchorRedPackets(): LiveData<List<LiveRoomRedPacket>> = anchorRedPackets

    /** The server's text when it refuses a packet for another reason than its being taken or finished. */
    fun getTipMessage(): LiveData<String?> = tipMessage

    /** A taken packet (code 0 and its result), or the code of a packet already taken or finished (40010, 40011). */
    fun getOpenResult(): LiveData<Pair<Int, RedEnvelopeOpenModel.RedEnvelopeDatas?>> = openResult

    /** Who took a packet, and whether the user did. */
    fun getDetailResult(): LiveData<RedEnvelopeDetailsModel.RedEnvelopeDatas?> = detailResult

    /** Takes [packet] (GiftPacket.Open). */
    fun receivePacket(packet: LiveRoomRedPacket) {
        remember(packet)
        val id = packet.id
        request("GiftPacket.Open", mapOf("authtoken" to (packet.authtoken ?: ""), "id" to (id ?: ""))) { content ->
            val model = Gson().fromJson(content, RedEnvelopeOpenModel::class.java)
            val status = model.response_status
            if (status == null || status.error.isNullOrEmpty()) {
                if (id != null) opened.add(id)
                openResult.value = 0 to model.response_data
            } else if (status.code == 40010 || status.code == 40011) {
                openResult.value = status.code to null
            } else {
                tipMessage.value = status.error
            }
        }
    }

    /** Reads who took [packet] (GiftPacket.GetOpenDetail, the first 100). */
    fun openPacket(packet: LiveRoomRedPacket) {
        remember(packet)
        request("GiftPacket.GetOpenDetail", mapOf("id" to (packet.id ?: ""), "start" to "0", "num" to "100")) { content ->
            val details = Gson().fromJson(content, RedEnvelopeDetailsModel::class.java).response_data ?: return@request
            if (details.isOpened) packet.id?.let { opened.add(it) }
            detailResult.value = details
        }
    }

    /** Packet [id] was taken: it leaves the room's (or, for [isAnchor], the anchor's) packets, so the icon's count drops. */
    fun fetchOpenState(id: String, isAnchor: Boolean) {
        opened.add(id)
        val list = if (isAnchor) anchorRedPackets else roomRedPackets
        val packets = list.value ?: return
        list.value = packets.filter { it.id != id }
    }

    /** Drops the answers not yet come and the last results, so the next dialog starts clean. */
    fun release() {
        generation++
        tipMessage = MutableLiveData()
        openResult = MutableLiveData()
        detailResult = MutableLiveData()
    }

    private fun remember(packet: LiveRoomRedPacket) {
        val id = packet.id ?: return
        packet.authtoken?.let { tokens[id] = it }
        if (packet.isOpened) opened.add(id)
    }

    private fun request(action: String, params: Map<String, String>, onSuccess: (String) -> Unit) {
        val sent = generation
        val all = HashMap(params)
        all["action"] = action
        all["uid"] = UserSession.getUid().toString()
        all["token"] = UserSession.getToken()
        HttpApi.request(ApiConfig.API_URL, action, HttpApi.HttpMethod.POST, all, { code, content, _, _ ->
            if (sent == generation && code == 200 && !content.isNullOrEmpty()) {
                runCatching { onSuccess(content) }
            }
        }, 0, null)
    }

    companion object {
        private val opened: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())
        private val tokens: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

        /** Whether packet [id] was taken in this process. */
        @JvmStatic
        fun isOpened(id: String?): Boolean = id != null && opened.contains(id)

        /** The token packet [id] came with, null when none was seen. */
        @JvmStatic
        fun authToken(id: String?): String? = id?.let { tokens[it] }
    }
}
