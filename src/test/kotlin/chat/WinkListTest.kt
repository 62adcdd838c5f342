package chat

import androidx.recyclerview.widget.RecyclerView
import com.km.core.storage.entity.IMCircleInteractMsg
import com.km.tim.ui.wink.WinkListActivity
import com.quavovo.solrivo.activity.MainActivity
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import session.UserSession
import start.Host
import start.StartTest
import start.findView
import start.waitFor

/** A wink someone sends me (Chat.sendWink) reaches my wink list (the screen its notification opens) as that user's row. */
class WinkListTest : StartTest() {
    @Test
    fun aWinkIReceiveIsListedWithItsSender() {
        logInNewAccount()
        Robolectric.buildActivity(MainActivity::class.java, startAndFollow()).setup()
        Host.idle(3)
        val peer = server.store().createAccount(0).apply { passwd = "secret2" }
        val login = URL(server.baseUrl() + "/index.php?action=Login.login&type=2&account=${peer.uid}&passwd=secret2").readText()
        val token = Regex("\"token\":\"(\\w+)\"").find(login)!!.groupValues[1]
        URL(server.baseUrl() + "/index.php?action=Chat.sendWink&uid=${peer.uid}&token=$token&to_uid=${UserSession.getUid()}").readText()
        Host.idle(3)
        val screen = Robolectric.buildActivity(WinkListActivity::class.java).setup().get()
        val list = findView(screen.window.decorView) { it is RecyclerView } as RecyclerView
        fun rows() = (list.adapter as app.network.LoadMoreAdapter<*>).items.orEmpty().filterIsInstance<IMCircleInteractMsg>()
        waitFor(5) { rows().isNotEmpty() }
        assertEquals(listOf(peer.uid), rows().map { it.uid })
    }
}
