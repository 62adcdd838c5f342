package settings

import android.view.View
import app.navigation.openPage
import app.util.LanguageHelper
import com.km.solrivo.R
import com.quavovo.solrivo.live.ui.SelectLanguageActivity
import lifecycle2.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.StartTest
import start.drainStarted
import start.launchStarted

/** The language picker (/setting/SelectLanguage) keeps the confirmed language and asks the main screen to restart (event 3902). */
class SelectLanguageTest : StartTest() {
    @Test
    fun aConfirmedLanguageIsKeptAndTheMainScreenRestarts() {
        logInNewAccount()
        startAndFollow()
        drainStarted()
        app.openPage("/setting/SelectLanguage")
        val page = launchStarted(SelectLanguageActivity::class.java, 1)
        val events = mutableListOf<Int>()
        EventBus.getInstance().register(EventBus.EventListener { events.add(it.code) }, 3902)
        page.findViewById<View>(R.id.languageItemPrimary)!!.performClick()
        assertEquals(false, page.isFinishing)
        page.findViewById<View>(R.id.confirm_button)!!.performClick()
        assertTrue(page.isFinishing)
        assertEquals("hi", LanguageHelper.getLanguageCode())
        assertEquals(listOf(3902), events)
    }
}
