package live

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.quavovo.solrivo.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.findView
import start.texts
import start.waitFor
import stub.backend.Store
import session.UserSession

/** The live tab's "more" menu: its shortcuts show (the live task one for a user with a room, Live.getMyPopInfo), and "rainbow bean" opens the bean exchange. */
class LiveMoreMenuTest : StartTest() {
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun theMoreMenuListsTheShortcutsAndOpensTheBeanExchange() {
        logInNewAccount()
        server.store().addRoom(Store.Room(UserSession.getUid(), UserSession.getUid(), "Mine", 0, ""))
        val main = Robolectric.buildActivity(MainActivity::class.java, startAndFollow()!!.putExtra("tabPos", 1)).setup().get()
        Host.idle(3)
        val popular = app.getString(com.km.core.R.string.live_text_popular)
        // the live tab's Compose root: the one showing its tab titles
        val root = findView(main.window.decorView) { it is ViewRootForTest && popular in texts(it) } as ViewRootForTest
        root.measureAndLayoutForTest()
        val nodes = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        val title = nodes.first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == popular } == true }.boundsInRoot
        // the top bar's first icon after the titles is "more" (the open-live guide beside it is wider)
        val more = nodes.filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null }
            .filter { it.boundsInRoot.left >= title.right && it.boundsInRoot.top < title.bottom && it.boundsInRoot.bottom > title.top && it.boundsInRoot.width < 60f }
            .minBy { it.boundsInRoot.left }
        more.config[SemanticsActions.OnClick].action!!.invoke()
        val bean = app.getString(com.km.core.R.string.live_menu_rainbow_bean)
        fun menu() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        assertTrue("no menu", waitFor(3) { menu()?.let { bean in texts(it) } == true })
        val shown = texts(menu()!!)
        listOf(com.km.core.R.string.live_menu_package, com.km.core.R.string.live_menu_mall, com.km.core.R.string.live_menu_fans_group,
            com.km.core.R.string.live_menu_live_task)
            .forEach { assertTrue(shown.toString(), app.getString(it) in shown) }
        drainStarted()
        click(menu()!!, bean)
        Host.idle(1)
        assertEquals("com.km.core.function.rainbow_bean.RainbowBean2CashActivity", shadowOf(app).nextStartedActivity?.component?.className)
    }
}
