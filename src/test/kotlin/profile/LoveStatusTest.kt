package profile

import androidx.lifecycle.ViewModelProvider
import app.navigation.navTo
import app.photos.ItemCache
import app.profile.edit.ProfileEditViewModel
import com.quavovo.solrivo.function.edit_page.EditDataActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor

/** Rule: each picker offers the server's option group of its updateUinfo field; the love status one is "marital". */
class LoveStatusTest : StartTest() {
    @Test
    fun theLoveStatusPickerOffersTheMaritalGroupAndSavesThePick() {
        logInNewAccount()
        val me = UserSession.getUid()
        startAndFollow()
        drainStarted()
        navTo(app, "setting_data")
        val edit = launchStarted(EditDataActivity::class.java)
        val page = edit.window.decorView
        val model = ViewModelProvider(edit)[ProfileEditViewModel::class.java]

        assertTrue(waitFor(10) { model.state.secondCategoryOptions.isNotEmpty() })
        // the group as the server sent it (User.getProfileSession)
        val marital = ItemCache.groups.single { it.field == "marital" }.list
        assertEquals(marital.map { it.name }, model.state.secondCategoryOptions.map { it.name })
        click(page, "Love status")
        assertTrue(model.state.showSecondCategoryPicker)

        // what the picker's confirm does with the second option
        model.state.showSecondCategoryPicker = false
        model.updateLoveStatus(model.state.secondCategoryOptions[1])
        assertTrue(waitFor(10) { !model.state.loading && marital[1].name in texts(page) })
        assertEquals(marital[1].id, server.store().account(me).profile.marital)
    }
}
