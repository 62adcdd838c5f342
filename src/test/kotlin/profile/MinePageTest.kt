package profile

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.function.user_page.mine_page.MinePageFragment
import mine.MinePageViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import session.UserSession
import start.Host
import start.StartTest

/** Job: the mine tab (bottom type 5) shows the user's own numbers from the server. */
class MinePageTest : StartTest() {
    @Test
    fun theMineTabShowsFollowAndFanCounts() {
        logInNewAccount()
        val me = UserSession.getUid()
        val a = server.store().createAccount(0)
        val b = server.store().createAccount(0)
        server.store().follow(me, a.uid)
        server.store().follow(a.uid, me)
        server.store().follow(b.uid, me)

        val intent = startAndFollow()!!.putExtra("init_bottom_type", 5)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).create().start().postCreate(null).resume().visible().get()
        Host.idle(5)

        assertEquals(4, main.findViewById<ViewPager2>(com.km.solrivo.R.id.viewpager)!!.currentItem)
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MinePageFragment>().single()
        val state = ViewModelProvider(mine)[MinePageViewModel::class.java].uiState
        assertEquals(me, state.userId)
        assertEquals(1, state.followCount)
        assertEquals(2, state.fansCount)
    }
}
