package profile

import android.content.Intent
import android.widget.TextView
import com.km.solrivo.R
import com.quavovo.solrivo.group.personalpage.PersonalPageRecentVisitActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import session.UserSession
import start.Host
import start.StartTest
import start.drainStarted
import start.texts
import start.waitFor

/** Job (legacy editors): the recent-visitors page lists who looked at my page (one row a visitor, with the visit count) and counts them. */
class RecentVisitorsTest : StartTest() {
    @Test
    fun theRecentVisitorsPageListsAndCountsMyVisitors() {
        logInNewAccount()
        val me = UserSession.getUid()
        val a = server.store().createAccount(0).apply { profile.nick = "Wanda" }
        val b = server.store().createAccount(0).apply { profile.nick = "Basil" }
        for (from in listOf(a.uid, b.uid, a.uid)) server.store().addVisit(from, me)
        startAndFollow()
        drainStarted()

        val page = Robolectric.buildActivity(PersonalPageRecentVisitActivity::class.java, Intent(app, PersonalPageRecentVisitActivity::class.java)).setup().get()
        Host.idle(3)
        val root = page.window.decorView
        assertTrue(texts(root).toString(), waitFor(5) { texts(root).any { it.endsWith("×2") } && texts(root).any { it.endsWith("×1") } })
        assertTrue(waitFor(3) { page.findViewById<TextView>(R.id.tvTotalCount)!!.text.toString() == "2" })
        assertTrue(page.findViewById<TextView>(R.id.tvTodayCount)!!.text.toString() == "2")
    }
}
