package chat

import com.google.android.material.tabs.TabLayout
import com.km.tim.ui.InteractMessageActivity
import com.quavovo.solrivo.activity.MainActivity
import discover.postMoment
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.findView
import start.texts
import start.waitFor

/** A comment someone leaves on my moment reaches the comment tab of my interaction notices. */
class CommentNoticeTest : StartTest() {
    @Test
    fun aCommentOnMyMomentIsInMyInteractionNotices() {
        logInNewAccount()
        Robolectric.buildActivity(MainActivity::class.java, startAndFollow()).setup()
        Host.idle(3)
        val moment = postMoment(server, "Sunset at the pier")
        val peer = server.store().createAccount(0).apply { passwd = "secret2"; profile.nick = "Cora Commenter" }
        val login = URL(server.baseUrl() + "/index.php?action=Login.login&type=2&account=${peer.uid}&passwd=secret2").readText()
        val token = Regex("\"token\":\"(\\w+)\"").find(login)!!.groupValues[1]
        URL(server.baseUrl() + "/index.php?action=Moment.addComment&uid=${peer.uid}&token=$token&momentId=$moment&content=" +
            URLEncoder.encode("Lovely view!", "UTF-8").replace("+", "%20")).readText()
        Host.idle(3)
        val screen = Robolectric.buildActivity(InteractMessageActivity::class.java).setup().get()
        val tabs = findView(screen.window.decorView) { it is TabLayout } as TabLayout
        tabs.getTabAt(1)!!.select()
        val root = screen.window.decorView
        assertTrue(texts(root).toString(), waitFor(5) { texts(root).containsAll(listOf("Cora Commenter", "Lovely view!")) })
    }
}
