package discover

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.km.solrivo.R
import com.quavovo.solrivo.function.moment.publish.CirclePublishActivity
import discover.postMoment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.texts
import start.waitFor

/** The publish screen's topic picker lists the topics with their moment counts ("Moment topic num %1$d"). */
class TopicPickerCountsTest : StartTest() {
    @Test
    fun theTopicPickerShowsEachTopicsMomentCount() {
        val topic = server.store().addTopic("Hiking trails")
        logInNewAccount()
        startAndFollow()
        repeat(2) { postMoment(server, "Trail $it", topic.id) }
        val screen = Robolectric.buildActivity(CirclePublishActivity::class.java, Intent(app, CirclePublishActivity::class.java)).setup().get()
        Host.idle(3)
        screen.findViewById<View>(R.id.ivTopic)!!.performClick()
        Host.idle(3)
        val picker = screen.supportFragmentManager.findFragmentByTag("TopicSelectDialogFragment") as DialogFragment
        fun shown() = texts(picker.dialog!!.window!!.decorView)
        waitFor(5) { shown().any { "Hiking trails" in it } }
        assertTrue(shown().toString(), "Moment topic num 2" in shown())
    }
}
