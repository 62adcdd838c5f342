package discover

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.km.solrivo.R
import com.quavovo.solrivo.function.moment.publish.CirclePublishActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import session.UserSession
import start.Host
import start.StartTest
import start.texts

/**
 * The moment publish screen (/circle/publish) binds its layout: title and word count shown, typed text
 * counted, publishing stays off without media, and its @ button lists the people the user follows.
 */
class PublishScreenTest : StartTest() {
    @Test
    fun opensCountsTextAndListsPeopleToMention() {
        logInNewAccount()
        val friend = server.store().createAccount(0)
        server.store().follow(UserSession.getUid(), friend.uid)
        startAndFollow()
        val screen = Robolectric.buildActivity(CirclePublishActivity::class.java, Intent(app, CirclePublishActivity::class.java)).setup().get()
        Host.idle(4)
        assertFalse(screen.isFinishing)
        val texts = texts(screen.window.decorView)
        assertTrue(texts.toString(), texts.any { it == screen.getString(R.string.circle_publish_title) })

        screen.findViewById<EditText>(R.id.et)!!.setText("Hello")
        assertTrue(texts(screen.window.decorView).toString(), texts(screen.window.decorView).any { it.startsWith("5/") })
        assertFalse(screen.findViewById<View>(R.id.tvPublish)!!.isEnabled)

        screen.findViewById<View>(R.id.ivAt)!!.performClick()
        Host.idle(6)
        val dialog = screen.supportFragmentManager.findFragmentByTag("tag") as DialogFragment
        val rows = texts(dialog.requireDialog().window!!.decorView)
        assertTrue(rows.toString(), rows.any { friend.profile.nick in it })
    }
}
