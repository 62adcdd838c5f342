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
import session.UserSession
import start.StartTest
import start.Host

/**
 * The older live room (JOBS §24): LiveRouter opens its pager screen on the user's own room (a
 * broadcast), whose page hosts the room; back before the live runs leaves the room and closes the screen.
 */
class OldLiveRoomTest : StartTest() {
    @Test
    fun routerOpensTheOwnRoomAndBackLeavesIt() {
        logInNewAccount()
        val me = UserSession.getUid()
        LiveRouter.getInstance().enterRoom(me, 5)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LiveRoomWrapperActivity::class.java.name, intent.component?.className)

        val screen: FragmentActivity = Robolectric.buildActivity(LiveRoomWrapperActivity::class.java, intent).setup().get()
        Host.idle(3)
        val page = screen.supportFragmentManager.fragments.filterIsInstance<LiveRoomPageFragment>().single()
        assertEquals(me, page.requireArguments().getInt("extra_anchor_uid"))
        assertNotNull(page.childFragmentManager.findFragmentByTag("LivePageFragment") as? LiveRoomFragment)

        screen.onBackPressedDispatcher.onBackPressed()
        Host.idle(1)
        assertTrue(screen.isFinishing)
    }
}
