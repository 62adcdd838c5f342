package profile

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.quavovo.solrivo.function.user_page.UserPageActivity
import com.km.live.ui.room.LiveRoomActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import router.AppRouter
import start.StartTest
import start.drainStarted
import start.findView
import start.launchStarted
import start.texts
import stub.backend.Store

/** Job: open the live room of a user who is live, from the avatar in their user page's header. */
class UserPageLiveTest : StartTest() {
    @Test
    fun theAvatarOfALiveUserOpensTheirRoom() {
        logInNewAccount()
        val anchor = server.store().createAccount(0).apply { profile.nick = "Mira" }
        server.store().addRoom(Store.Room(anchor.uid, anchor.uid, "Evening talk", 1, "").apply { living = true })
        startAndFollow()
        drainStarted()

        AppRouter.openUserPage(app, anchor.uid)
        val page = launchStarted(UserPageActivity::class.java)
        headerNodes(page.window.decorView, "Mira").avatar.config[SemanticsActions.OnClick].action!!.invoke()

        val room = launchStarted(LiveRoomActivity::class.java)
        assertFalse(room.isFinishing)
        assertTrue(texts(room.window.decorView).toString(), "Mira" in texts(room.window.decorView))
    }
}

/** The header's clickable avatar (left of the nick [nick]) and background picture (under it). */
class HeaderNodes(val avatar: SemanticsNode, val cover: SemanticsNode)

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
fun headerNodes(root: View, nick: String): HeaderNodes {
    val composeRoot = findView(root) { it is ViewRootForTest } as ViewRootForTest
    composeRoot.measureAndLayoutForTest()
    val nodes = composeRoot.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    val name = nodes.first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == nick } == true }.boundsInRoot
    val clickable = nodes.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
    val avatar = clickable.first { it.boundsInRoot.right <= name.left && it.boundsInRoot.top < name.bottom && it.boundsInRoot.bottom > name.top }
    val cover = clickable.filter { it.boundsInRoot.contains(name.center) }.maxBy { it.boundsInRoot.width * it.boundsInRoot.height }
    return HeaderNodes(avatar, cover)
}
