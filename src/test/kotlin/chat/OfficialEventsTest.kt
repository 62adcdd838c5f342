package chat

import com.km.tim.ui.activity.MoreActivityListActivity
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import start.Host
import start.StartTest
import start.texts
import stub.backend.Store

/** The official events list (/tim/moreActivityList) shows an event that is going on. */
class OfficialEventsTest : StartTest() {
    @Test
    fun aRunningEventIsListed() {
        logInNewAccount()
        server.store().addBanner(Store.Placement.ACTIVITY).apply {
            start = System.currentTimeMillis() / 1000 - 60
            end = System.currentTimeMillis() / 1000 + 3600
            buttonDesc = "Spring party"
        }
        startAndFollow()
        while (shadowOf(app).nextStartedActivity != null) Unit
        TheRouter.build("/tim/moreActivityList").navigation(app)
        val intent = shadowOf(app).nextStartedActivity!!
        assertEquals(MoreActivityListActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(MoreActivityListActivity::class.java, intent).create().start().postCreate(null).resume().visible().get()
        Host.idle(3)
        val shown = texts(page.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Spring party", "Ongoing")))
    }
}
