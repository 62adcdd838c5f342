package live

import app.live3.LiveRoomController
import app.report.EnterSource
import com.km.live.ui.live.LiveEndAudienceActivity
import com.km.live.ui.room.LiveRoomActivity
import com.quavovo.solrivo.activity.MainActivity
import com.therouter.TheRouter
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor
import stub.backend.Store
import java.net.URL

/**
 * A viewer is in a video room when its anchor ends the live (RoomApi.destroyRoom on the anchor's phone):
 * the room's IM group tells the room (10413), the room page's LiveEndCollectJob opens the live-ended page.
 */
class AudienceSeesLiveEndTest : StartTest() {
    @Test
    fun whenTheAnchorEndsTheLiveTheViewerSeesTheEndedPage() {
        logInNewAccount()
        val main = startAndFollow()!!
        Robolectric.buildActivity(MainActivity::class.java, main).create().start().postCreate(null).resume()
        Host.idle(3)
        drainStarted()
        val host = server.store().createAccount(0).apply { passwd = "secret1"; profile.nick = "Anchor Ann" }
        server.store().addRoom(Store.Room(host.uid, host.uid, "Show", 0, "").apply { living = true })

        TheRouter.get(LiveRoomController::class.java)!!.gotoLive(host.uid, false, false, EnterSource.LIVE_LIST.value)
        Host.idle(3)
        val room = launchStarted(LiveRoomActivity::class.java)
        assertFalse(room.isFinishing)

        // the anchor ends the live on their own phone
        fun call(action: String, query: String) =
            JSONObject(URL("${server.baseUrl()}/index.php?action=$action&$query").readText()).getJSONObject("response_data")
        val token = call("Login.login", "type=2&account=${host.uid}&passwd=secret1").getString("token")
        call("RoomApi.destroyRoom", "uid=${host.uid}&token=$token&rid=${host.uid}")

        assertTrue(waitFor(5) { drainTo(LiveEndAudienceActivity::class.java.name) })
        val page = Robolectric.buildActivity(LiveEndAudienceActivity::class.java, ended!!).setup().get()
        assertTrue(waitFor(3) { "Anchor Ann" in texts(page.window.decorView) })
    }

    private var ended: android.content.Intent? = null

    private fun drainTo(name: String): Boolean {
        generateSequence { org.robolectric.Shadows.shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == name }?.let { ended = it }
        return ended != null
    }
}
