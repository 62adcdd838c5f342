package profile

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import app.media.ui.LabelList
import app.navigation.navTo
import app.photos.ItemCache
import app.profile.edit.ProfileEditViewModel
import com.quavovo.solrivo.function.edit_page.EditDataActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import session.UserSession
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor

/** Edit profile, "My homeland": the picker lists the server's countries; its confirm saves the shown pick and the row shows it. */
class HometownPickTest : StartTest() {
    @Test
    fun thePickedHometownIsSavedAndShown() {
        logInNewAccount()
        val me = UserSession.getUid()
        startAndFollow()
        drainStarted()
        navTo(app, "setting_data")
        val edit = launchStarted(EditDataActivity::class.java)
        val page = edit.window.decorView
        val model = ViewModelProvider(edit)[ProfileEditViewModel::class.java]

        assertTrue(waitFor(10) { model.state.countries.isNotEmpty() })
        val first = ItemCache.entries.first() // User.getHometownList, as the server sent it
        assertTrue(first.name !in texts(page))
        click(page, "My homeland")
        assertTrue(waitFor(3) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(picker).containsAll(listOf(first.name, first.cities.first().name)))

        click(picker, "Confirm2")
        assertTrue(waitFor(10) { !model.state.loading && first.name in texts(page) })
        val profile = server.store().account(me).profile
        assertEquals(first.id, profile.homeCountry)
        assertEquals(first.cities.first().id, profile.homeCity)

        // A second load (the screen reloads both lists when either is empty) lists each country and group once.
        val countries = ItemCache.entries.size
        val groups = ItemCache.groups.size
        runBlocking { ItemCache.refreshEntries(); ItemCache.refreshGroups() }
        assertEquals(countries, ItemCache.entries.size)
        assertEquals(groups, ItemCache.groups.size)
    }
}

/** The picker's label list given only its labels (on its own pager state) shows them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LabelListTest {
    @Test
    fun aLabelListOnItsOwnStateShowsItsLabels() {
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent { LabelList(data = listOf("Norway", "Chile")) }
        Host.idle(1)
        val shown = texts(screen.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Norway", "Chile")))
    }
}
