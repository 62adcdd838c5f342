package profile

import androidx.lifecycle.ViewModelProvider
import app.profile.edit.ProfileEditViewModel
import app.util.UserManager
import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.function.edit_page.EditDataActivity
import com.quavovo.solrivo.function.user_page.mine_page.MinePageContent
import com.quavovo.solrivo.function.user_page.mine_page.MinePageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import session.UserSession
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor

/** Job: edit one's profile (setting_data): the pen on the mine page opens it, and a new nick is saved and shown. */
class EditNickTest : StartTest() {
    @Test
    fun theNewNickIsSavedOnTheServerAndShown() {
        logInNewAccount()
        val me = UserSession.getUid()
        val intent = startAndFollow()!!.putExtra("init_bottom_type", 5)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).create().start().postCreate(null).resume().visible().get()
        Host.idle(5)
        drainStarted()

        // the pen next to the nick on the mine page calls the fragment's onClickEdit
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MinePageFragment>().single()
        val pen = MinePageFragment::class.java.getDeclaredField("navigation").apply { isAccessible = true }
        (pen.get(mine) as MinePageContent.Callbacks).onClickEdit()
        val edit = launchStarted(EditDataActivity::class.java)
        val page = edit.window.decorView
        assertTrue(waitFor(10) { "User$me" in texts(page) })

        val model = ViewModelProvider(edit)[ProfileEditViewModel::class.java]
        click(page, "User$me")
        assertTrue(model.state.showNicknameDialog)
        // what the nick dialog's confirm does with a changed nick
        model.state.showNicknameDialog = false
        model.updateNick("Nova")

        assertTrue(waitFor(10) { !model.state.loading && "Nova" in texts(page) })
        assertEquals("Nova", server.store().account(me).profile.nick)
        assertEquals("Nova", UserManager.getInstance().currentUser.nick)
    }
}
