package chat

import com.google.android.gms.maps.model.LatLng
import com.km.core.function.map.SharePositionBus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import start.openChat
import start.c2cHistory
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
        openChat(peer.uid)

        runBlocking {
            SharePositionBus.postPosition(
                SharePositionBus.SharePositionMessage(peer.uid, "", LatLng(25.04, 121.56), "1 Market Road"))
        }
        Host.idle(5)

        val history = c2cHistory(peer.uid)
        val location = history.mapNotNull { it.locationElem }.single()
        assertEquals("1 Market Road", org.json.JSONObject(location.desc).getString("address"))
        assertEquals(25.04, location.latitude, 1e-9)
    }
}
