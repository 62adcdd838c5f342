package profile

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.navTo
import app.navigation.putUid
import com.km.solrivo.R
import com.quavovo.solrivo.activity.MedalPageActivity
import com.quavovo.solrivo.fragment.MedalDetailsDialogFragment
import com.quavovo.solrivo.fragment.MedalPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.Host
import start.StartTest
import start.drainStarted
import start.findView
import start.launchStarted
import start.waitFor

/** Job: see one's medals (/user/medalPage, uid as the user page sends it) and wear one. */
class MedalPageTest : StartTest() {
    @Test
    fun theFirstTabListsTheAchievementMedalsAndOneIsWorn() {
        logInNewAccount()
        val me = UserSession.getUid()
        val voice = server.store().awardMedal(me, 11, 1, "First Voice", "Spoke in a room", "")
        server.store().awardMedal(me, 12, 1, "Night Owl", "Stayed till dawn", "")
        server.store().awardMedal(me, 21, 2, "Spring Party", "Joined the party", "3 days")
        startAndFollow()
        drainStarted()

        navTo(app, "/user/medalPage") { putUid(me) }
        val page = launchStarted(MedalPageActivity::class.java)
        val list = page.supportFragmentManager.fragments.filterIsInstance<MedalPageFragment>().first()
        val grid = findView(list.requireView()) { it is RecyclerView } as RecyclerView
        // the achievement tab holds the two achievement medals, not the activity one
        assertTrue(waitFor(10) { grid.adapter?.itemCount == 2 })

        Host.idle(1)
        grid.measure(0, 0); grid.layout(0, 0, 720, 1280)
        grid.getChildAt(0).performClick()
        Host.idle(2)
        val dialog = list.parentFragmentManager.fragments.filterIsInstance<MedalDetailsDialogFragment>().first()
        val view = dialog.requireView()
        assertEquals("First Voice", view.findViewById<TextView>(R.id.tvMedalName)!!.text.toString())
        view.findViewById<TextView>(R.id.tvOperate)!!.performClick()
        assertTrue(waitFor(10) { voice.adorn })
    }
}
