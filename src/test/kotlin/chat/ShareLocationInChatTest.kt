package chat

import android.content.Intent
import com.google.android.gms.maps.model.LatLng
import com.km.core.function.map.SharePositionBus
import com.km.tim.ui.chat.TimIMChatActivity
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest

/**
 * A position picked for the open private chat (SharePositionBus) is sent to the peer as a location
 * message once the server allows the location op (Chat.checkPerms).
 */
class ShareLocationInChatTest : StartTest() {
    @Test
    fun aPickedPositionReachesThePeer() {
        logInNewAccount()
        val peer = server.store().createAccount(0)
        startAndFollow()
        val intent = Intent(app, TimIMChatActivity::class.java).putExtra("uid", peer.uid.toString())
        Robolectric.buildActivity(TimIMChatActivity::class.java, intent).create().start().postCreate(null).resume().visible()
        Host.idle(5)

        runBlocking {
            SharePositionBus.postPosition(
                SharePositionBus.SharePositionMessage(peer.uid, "", LatLng(25.04, 121.56), "1 Market Road"))
        }
        Host.idle(5)

        var history: List<V2TIMMessage>? = null
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer.uid.toString(), 20, null,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(t: List<V2TIMMessage>) { history = t }
                override fun onError(code: Int, desc: String?) = error(desc.orEmpty())
            })
        Host.idle(1)
        val location = history!!.mapNotNull { it.locationElem }.single()
        assertEquals("1 Market Road", org.json.JSONObject(location.desc).getString("address"))
        assertEquals(25.04, location.latitude, 1e-9)
    }
}
