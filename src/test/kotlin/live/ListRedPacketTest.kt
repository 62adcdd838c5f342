package live

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import com.km.core.function.live.main_tab.LiveListFragment
import com.quavovo.solrivo.activity.MainActivity
import java.net.URL
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.StartTest
import start.findView
import start.texts
import start.waitFor
import stub.backend.Store

/** A red packet sent in a live room shows the red-packet entry on the live tab (RedPacket.getAllSendList); the entry opens the packets with the sender's. */
class ListRedPacketTest : StartTest() {
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun theListsRedPacketEntryOpensTheOpenPackets() {
        logInNewAccount()
        val anchor = server.store().createAccount(0).apply { passwd = "secret2"; profile.nick = "Anchor Ann" }
        server.store().addRoom(Store.Room(anchor.uid, anchor.uid, "Show", 0, "").apply { living = true })
        server.store().wallet(anchor.uid).coins = 1000
        val login = URL(server.baseUrl() + "/index.php?action=Login.login&type=2&account=${anchor.uid}&passwd=secret2").readText()
        val token = Regex("\"token\":\"(\\w+)\"").find(login)!!.groupValues[1]
        URL(server.baseUrl() + "/index.php?action=RedPacket.send&uid=${anchor.uid}&token=$token&rid=${anchor.uid}&from=0&pid=1").readText()

        val main = Robolectric.buildActivity(MainActivity::class.java, startAndFollow()!!.putExtra("tabPos", 1)).setup().get()
        val list = { main.supportFragmentManager.fragments.filterIsInstance<LiveListFragment>().first() }
        val root = { findView(list().requireView()) { it is ViewRootForTest } as ViewRootForTest }
        // the entry is a 65dp square (130 px here)
        fun entry() = root().also { it.measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.height in 128f..132f && it.boundsInRoot.width in 128f..132f }
        assertTrue("no red packet entry", waitFor(8) { entry() != null })
        entry()!!.config[SemanticsActions.OnClick].action!!.invoke()
        val dialog = { (list().childFragmentManager.findFragmentByTag("RedPacketDialogFragment") as? DialogFragment)?.dialog?.window?.decorView }
        assertTrue(dialog()?.let { texts(it).toString() }, waitFor(5) { dialog()?.let { "Anchor Ann" in texts(it) } == true })
    }
}
