package search

import androidx.lifecycle.ViewModelProvider
import app.moment.ui.MomentDetailViewModel
import com.quavovo.solrivo.function.moment.search.MomentSearchActivity
import com.therouter.TheRouter
import discover.postMoment
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import start.StartTest
import start.launchStarted
import start.texts
import start.waitFor

/** /circle/search (the discover tab's search icon) lists the moments whose text holds the keyword. */
class MomentSearchTest : StartTest() {
    @Test
    fun searchingAKeywordListsTheMatchingMoments() {
        logInNewAccount()
        startAndFollow()
        postMoment(server, "Sunset over the bay")
        postMoment(server, "Morning coffee")
        TheRouter.build("/circle/search").navigation(app)
        Host.idle(1)
        val search = launchStarted(MomentSearchActivity::class.java)
        // as the search field does when the keyword is submitted
        ViewModelProvider(search)[MomentDetailViewModel::class.java].search("sunset")
        waitFor(8) { "Sunset over the bay" in texts(search.window.decorView) }
        val texts = texts(search.window.decorView)
        assertTrue(texts.toString(), "Sunset over the bay" in texts && "Morning coffee" !in texts)
    }
}
