package account

import androidx.viewpager2.widget.ViewPager2
import com.km.solrivo.R
import com.quavovo.solrivo.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import start.Host
import start.StartTest

/** Back on another tab returns to the first one; there, a first back warns and a second one quits. */
class MainBackTest : StartTest() {
    @Test
    fun backReturnsToTheFirstTabThenQuitsOnTheSecondPress() {
        logInNewAccount()
        val main = Robolectric.buildActivity(MainActivity::class.java, startAndFollow()!!.putExtra("tabPos", 2)).setup().get()
        Host.idle(3)
        val pager = main.findViewById<ViewPager2>(R.id.viewpager)!!
        assertEquals(2, pager.currentItem)
        main.onBackPressedDispatcher.onBackPressed()
        Host.idle(1)
        assertEquals(0, pager.currentItem)
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(main.getString(R.string.click_again_quit_app), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
