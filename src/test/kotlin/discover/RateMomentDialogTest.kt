package discover

import androidx.lifecycle.ViewModelProvider
import app.comment.ui2.MomentApi
import app.resultext.getOrNull
import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.function.discover_page.DiscoverFragment
import com.quavovo.solrivo.function.discover_page.DiscoverViewModel
import discover.postMoment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import start.Host
import start.StartTest
import start.texts

/** Rating a moment from the discover feed: the rating dialog opens on my last rating and shows its stars ("%1$d stars"). */
class RateMomentDialogTest : StartTest() {
    @Test
    fun theRatingDialogShowsMyLastStars() {
        logInNewAccount()
        val intent = startAndFollow()!!.putExtra("tabPos", 2)
        val id = postMoment(server, "Homemade pizza")
        runBlocking { MomentApi.api.addMomentScore(id, 7, "crispy", 0).getOrNull()!! }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Host.idle(5)
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
        ViewModelProvider(fragment)[DiscoverViewModel::class.java].tryOpenScoreDialog(0, id)
        Host.idle(3)
        val shown = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { texts(it.window!!.decorView) }
        assertTrue(shown.toString(), "7 stars" in shown)
    }
}
