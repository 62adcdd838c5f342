package discover

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.deeplink.UriDispatcher
import com.km.solrivo.R
import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.function.discover_page.DiscoverFragment
import com.quavovo.solrivo.function.discover_page.DiscoverViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.drainStarted
import start.waitFor

/** The link app://findHome?type=2, reaching the running Main (its onNewIntent), opens the discover tab on its "following" feed. */
class DiscoverLinkTest : StartTest() {
    @Test
    fun theFindHomeLinkOpensTheDiscoverTabOnTheAskedFeed() {
        logInNewAccount()
        val main = Robolectric.buildActivity(MainActivity::class.java, startAndFollow()).setup()
        Host.idle(3)
        drainStarted()
        assertNull(UriDispatcher.route("app://findHome?type=2"))
        main.newIntent(shadowOf(app).nextStartedActivity!!)
        val pager = main.get().findViewById<ViewPager2>(R.id.viewpager)!!
        waitFor(5) { pager.currentItem == 2 }
        assertEquals(2, pager.currentItem)
        val discover = main.get().supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
        assertEquals(DiscoverViewModel.tabIndexOf(DiscoverViewModel.DiscoverTab.TRACK),
            ViewModelProvider(discover)[DiscoverViewModel::class.java].commonState.currentPage)
    }
}
