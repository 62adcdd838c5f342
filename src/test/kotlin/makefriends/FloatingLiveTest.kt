package makefriends

import android.Manifest
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.viewpager2.widget.ViewPager2
import com.quavovo.solrivo.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.findView
import start.waitFor
import stub.backend.Store

/** The make-friends tab floats the open voice rooms (Live.getEntryChatRoomList); with several, tapping it shows the live tab. */
class FloatingLiveTest : StartTest() {
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun tappingTheFloatingRoomsShowsTheLiveTab() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        logInNewAccount()
        listOf("Talk A", "Talk B").forEach { name ->
            val owner = server.store().createAccount(0)
            server.store().addRoom(Store.Room(owner.uid, owner.uid, name, 1, "").apply { living = true })
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, startAndFollow()).setup().get()
        val root = findView(main.window.decorView) { it is ViewRootForTest } as ViewRootForTest
        // the floating view is a 64dp circle (128 px here)
        fun floating() = root.also { it.measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.height in 126f..130f && it.boundsInRoot.width in 126f..130f }
        waitFor(8) { floating() != null }
        floating()!!.config[SemanticsActions.OnClick].action!!.invoke()
        Host.idle(2)
        assertEquals(1, main.findViewById<ViewPager2>(com.km.solrivo.R.id.viewpager)!!.currentItem)
    }
}
