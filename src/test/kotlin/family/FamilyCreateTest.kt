package family

import androidx.lifecycle.ViewModelProvider
import app.util.UserManager
import com.km.core.function.family.create.FamilyCreateActivity
import com.km.core.function.family.create.FamilyCreateViewModel
import com.km.core.function.family.menu.FamilyMenuActivity
import com.km.core.model.isInFamily
import com.therouter.TheRouter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.waitFor

/** Job: create a family from the join page's "Create family" button (/family/create); the stand-in then holds it with the user as patriarch. */
class FamilyCreateTest : StartTest() {
    @Test
    fun submittingTheFormFoundsTheFamily() {
        logInNewAccount()
        val me = UserManager.getInstance().currentUser.uid
        startAndFollow()
        drainStarted()
        TheRouter.build("/family/join_page").navigation(app)
        Host.idle(2)
        val menu = launchStarted(FamilyMenuActivity::class.java)
        click(menu.window.decorView, menu.getString(com.km.core.R.string.create_family))
        Host.idle(2)
        val page = launchStarted(FamilyCreateActivity::class.java)

        val vm = ViewModelProvider(page)[FamilyCreateViewModel::class.java]
        assertEquals(true, vm.check?.isValid)
        // the picker's cropped cover (ImagePicker posts it as event 108)
        vm.state.cover = File(page.cacheDir, "crop_cover.png").apply {
            writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        }
        vm.state.name = "Night Owls"
        vm.state.desc = "We meet at night"
        vm.create()

        // the success hint (a dialog) shows once the server has founded the family
        assertTrue("created", waitFor(10) { vm.state.created })
        val family = server.store().familyOf(me)
        assertEquals("Night Owls", family?.name)
        assertEquals("We meet at night", family?.description)
        assertEquals(me, family?.ownerUid)
        assertTrue(UserManager.getInstance().currentUser.isInFamily())
    }
}
