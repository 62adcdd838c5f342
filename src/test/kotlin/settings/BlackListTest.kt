package settings

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.openPage
import com.km.core.view.EmptyView
import com.km.solrivo.R
import com.quavovo.solrivo.activity.BlackListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest

/** Settings' blacklist row (/setting/blackList) lists the blocked users; a row's button takes one off the server's list. */
class BlackListTest : StartTest() {
    @Test
    fun theBlacklistShowsTheBlockedUserAndRemovesHim() {
        logInNewAccount()
        startAndFollow()
        while (shadowOf(app).nextStartedActivity != null) Unit
        val me = server.store().account(session.UserSession.getUid())!!
        val blocked = server.store().createAccount(0)
        server.store().blacklist(me.uid)[blocked.uid] = System.currentTimeMillis() / 1000
        app.openPage("/setting/blackList")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BlackListActivity::class.java.name, intent?.component?.className)
        val page = Robolectric.buildActivity(BlackListActivity::class.java, intent).setup().get()
        Host.idle(3)
        val list = page.findViewById<RecyclerView>(R.id.recyclerview)!!
        list.measure(0, 0); list.layout(0, 0, 720, 1280)
        val row = list.getChildAt(0)!!
        assertEquals(blocked.profile.nick, row.findViewById<TextView>(com.km.live.R.id.nickLayout)!!.text.toString())
        row.findViewById<View>(com.km.live.R.id.action)!!.performClick()
        Host.idle(3)
        assertTrue(server.store().blacklist(me.uid).isEmpty())
        assertEquals(View.VISIBLE, page.findViewById<EmptyView>(R.id.nodata)!!.visibility)
    }
}
