package discover

import com.quavovo.solrivo.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.click
import start.drainStarted

/** The discover tab's square entries: "Topic" opens the hot topics, "Family" (for a user in none) the family join page. */
class DiscoverEntriesTest : StartTest() {
    @Test
    fun theSquareEntriesOpenHotTopicsAndFamilies() {
        logInNewAccount()
        val main = Robolectric.buildActivity(MainActivity::class.java, startAndFollow()!!.putExtra("tabPos", 2)).setup().get()
        Host.idle(3)
        fun opened(label: String): String? {
            drainStarted()
            click(main.window.decorView, label)
            Host.idle(1)
            return shadowOf(app).nextStartedActivity?.component?.className?.substringAfterLast('.')
        }
        assertEquals("HotTopicsActivity", opened("Topic"))
        assertEquals("FamilyMenuActivity", opened("Family"))
    }
}
