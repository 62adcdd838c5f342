package settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.navigation.openPage
import app.util.UserManager
import com.km.solrivo.R
import com.quavovo.solrivo.activity.SelectCountryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.StartTest
import start.drainStarted
import start.findView
import start.launchStarted
import start.texts
import start.waitFor

/** The country picker (/setting/SelectCountry) lists the served countries and closes once the server takes the choice as the login region. */
class SelectCountryTest : StartTest() {
    @Test
    fun theChosenCountryBecomesTheLoginRegion() {
        logInNewAccount()
        startAndFollow()
        drainStarted()
        app.openPage("/setting/SelectCountry")
        val page = launchStarted(SelectCountryActivity::class.java, 2)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertTrue(waitFor(5) { "Thailand" in texts(list) })
        val row = findView(list) { it is android.widget.TextView && it.text == "Thailand" }!!.parent as View
        row.findViewById<View>(R.id.ivSelect)!!.performClick()
        page.findViewById<View>(R.id.submitButton)!!.performClick()
        assertTrue(waitFor(5) { page.isFinishing })
        assertEquals("th", server.store().account(UserSession.getUid()).loginRegion)
        assertEquals("th", UserManager.getInstance().currentUser?.loginRegion)
    }
}
