package live

import android.content.Intent
import android.widget.TextView
import com.km.solrivo.R
import com.quavovo.solrivo.live.bean.LiveEndInfo
import com.quavovo.solrivo.live.ui.AnchorLiveEndActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest

/** The older live room's anchor end page (AnchorLiveEndActivity) shows the stats its live-end answer carried. */
class AnchorLiveEndStatsTest : StartTest() {
    @Test
    fun theEndPageShowsTheLivesStats() {
        logInNewAccount()
        startAndFollow()
        val stats = JSONObject("""{"users":37,"live_times":12,"coins":560,"new_fans":4,"timelong":3725}""")
        val info = LiveEndInfo.newInstance(null, stats, true)
        val intent = Intent(app, AnchorLiveEndActivity::class.java).putExtra("liveInfo", info)
        val page = Robolectric.buildActivity(AnchorLiveEndActivity::class.java, intent).setup().get()
        Host.idle(1)
        fun text(id: Int) = page.findViewById<TextView>(id)!!.text.toString()
        assertEquals("01:02:05", text(R.id.tv_duration))
        assertEquals(listOf("37", "4", "560"), listOf(text(R.id.tvUsers), text(R.id.tvNewFans), text(R.id.tvIncome)))
        assertEquals("Live times info 12", text(R.id.tvLiveTimes))
    }
}
