package live

import androidx.fragment.app.FragmentActivity
import com.quavovo.solrivo.live.LiveRoomFragment
import com.quavovo.solrivo.live.LiveRoomPageFragment
import com.quavovo.solrivo.live.LiveRoomWrapperActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import router.LiveRouter
import start.StartTest
import start.Host

/**
 * The older live room (JOBS §24): LiveRouter opens its pager screen on the anchor's room, whose page
 * hosts the room; a viewer's back leaves the room and closes the screen.
 */
class OldLiveRoomTest : StartTest() {
    @Test
    fun routerOpensTheRoomAndBackLeavesIt() {
        logInNewAccount()
        val anchor = server.store().createAccount(0)
        LiveRouter.getInstance().enterRoom(anchor.uid, 5)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LiveRoomWrapperActivity::class.java.name, intent.component?.className)

        val screen: FragmentActivity = Robolectric.buildActivity(LiveRoomWrapperActivity::class.java, intent).setup().get()
        Host.idle(3)
        val page = screen.supportFragmentManager.fragments.filterIsInstance<LiveRoomPageFragment>().single()
        assertEquals(anchor.uid, page.requireArguments().getInt("extra_anchor_uid"))
        assertNotNull(page.childFragmentManager.findFragmentByTag("LivePageFragment") as? LiveRoomFragment)

        screen.onBackPressedDispatcher.onBackPressed()
        Host.idle(1)
        assertTrue(screen.isFinishing)
    }
}
