package discover

import androidx.lifecycle.ViewModelProvider
import app.comment.ui.MomentDetailViewModel
import app.comment.ui2.MomentApi
import app.navigation.openMomentDetail
import com.quavovo.solrivo.function.moment.MomentDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.waitFor

/** Deleting my moment from its detail page (the page's "delete" -> Moment.deleteMoment) removes it and closes the page. */
class DeleteMomentTest : StartTest() {
    @Test
    fun deletingMyMomentRemovesItAndClosesItsPage() {
        logInNewAccount()
        startAndFollow()
        val id = postMoment(server, "A moment to take back")
        app.openMomentDetail(id)
        Host.idle(2)
        val screen = Robolectric.buildActivity(MomentDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Host.idle(3)
        ViewModelProvider(screen)[MomentDetailViewModel::class.java].deleteMoment()
        assertTrue("the page stays open", waitFor(10) { screen.isFinishing })
        assertNull(runBlocking { MomentApi.api.getMomentInfo(id) }.let { it as? call.result.Result2.Success }?.body?.data)
    }
}
