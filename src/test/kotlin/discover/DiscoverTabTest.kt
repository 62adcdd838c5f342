package discover

import androidx.lifecycle.ViewModelProvider
import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.function.discover_page.DiscoverFragment
import com.quavovo.solrivo.function.discover_page.DiscoverViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.texts

/** The discover tab (main tab 2): the hot feed shows the moments posted on the server. */
class DiscoverTabTest : StartTest() {
    @Test
    fun theHotFeedShowsAPostedMoment() {
        logInNewAccount()
        val intent = startAndFollow()!!.putExtra("tabPos", 2)
        postMoment(server, "Sunset at the pier")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Host.idle(8)
        val texts = texts(main.window.decorView)
        assertTrue(texts.toString(), texts.any { "Sunset at the pier" in it })
    }
}

/** A refresh of the hot feed that brings a newer moment to the top shows its caption there, not the caption the row had. */
class DiscoverRefreshTest : StartTest() {
    @Test
    fun aRefreshedFeedShowsTheNewTopMomentsCaption() {
        logInNewAccount()
        val intent = startAndFollow()!!.putExtra("tabPos", 2)
        postMoment(server, "Fog over the bay")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Host.idle(8)
        assertTrue(texts(main.window.decorView).any { "Fog over the bay" in it })
        postMoment(server, "Rain on the roofs")
        val discover = main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
        ViewModelProvider(discover)[DiscoverViewModel::class.java].refresh(0)
        Host.idle(5)
        val texts = texts(main.window.decorView)
        assertTrue(texts.toString(), texts.any { "Rain on the roofs" in it })
    }
}
