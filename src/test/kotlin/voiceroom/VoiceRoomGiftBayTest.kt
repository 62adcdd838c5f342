package voiceroom

import app.liveroom.LiveRoomController
import com.km.core.function.chat.ChatRoomActivity
import com.km.core.function.chat.ui.LiveGiftBayWindow
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import start.Host
import start.StartTest
import start.findView
import start.launchStarted
import start.texts
import stub.backend.Store
import java.net.URL

/** A gift someone sends in the voice room shows in the room screen's gift bay: who sent it, and how many. */
class VoiceRoomGiftBayTest : StartTest() {
    @Test
    fun aGiftSentInTheRoomShowsInTheGiftBay() {
        logInNewAccount()
        startAndFollow()
        val store = server.store()
        val owner = store.createAccount(0)
        store.addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        val sender = store.createAccount(0).apply { passwd = "secret1"; profile.nick = "Generous" }
        synchronized(store) {
            store.giftCatalog += Store.Gift(71, "Rose", 10)
            store.wallet(sender.uid).coins = 100
        }
        LiveRoomController.enterRoom(owner.uid)
        Host.idle(2)
        val room = launchStarted(ChatRoomActivity::class.java, 2)
        val bay = findView(room.window.decorView) { it is LiveGiftBayWindow }!!
        assertTrue(texts(bay).toString(), "Generous" !in texts(bay))

        // the sender, on their own phone, enters the room and sends the owner three roses
        fun asSender(action: String, token: String = "") = JSONObject(URL("${server.baseUrl()}/index.php?action=$action" +
            "&uid=${sender.uid}&token=$token&rid=${owner.uid}&type=2&account=${sender.uid}&passwd=secret1" +
            "&gid=71&qty=3&uids=${owner.uid}&liveMode=1").readText())
        val token = asSender("Login.login").getJSONObject("response_data").getString("token")
        asSender("ChatRoomApi.joinRoom", token)
        asSender("RoomApi.sendGift", token)

        // the main looper runs without the clock moving on, so the row stays in before it slides out
        val end = System.currentTimeMillis() + 5000
        while ("Generous" !in texts(bay) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(texts(bay).toString(), "Generous" in texts(bay) && "Live post gift Rose" in texts(bay))
    }
}
