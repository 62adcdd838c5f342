package makefriends

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.quavovo.solrivo.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.drainStarted
import start.findView
import start.waitFor
import stub.backend.Store

/** The make-friends tab's entry row (Banner.indexList topList): tapping an entry opens its link, here the gift wall. */
class KingKongEntryTest : StartTest() {
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun tappingAnEntryOpensItsLink() {
        server.store().addBanner(Store.Placement.INDEX_TOP).apply { url = "app://giftsWall"; width = 200; height = 200 }
        logInNewAccount()
        val main = Robolectric.buildActivity(MainActivity::class.java, startAndFollow()).setup().get()
        val root = findView(main.window.decorView) { it is ViewRootForTest } as ViewRootForTest
        // the entry is a picture 72dp high (144 px here) and square, like the banner's 200 x 200
        fun entry() = root.also { it.measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.height in 140f..148f && it.boundsInRoot.width in 140f..148f }
        waitFor(8) { entry() != null }
        drainStarted()
        entry()!!.config[SemanticsActions.OnClick].action!!.invoke()
        Host.idle(2)
        assertEquals("com.quavovo.solrivo.function.user_page.gift.GiftWallActivity", shadowOf(app).nextStartedActivity?.component?.className)
    }
}
