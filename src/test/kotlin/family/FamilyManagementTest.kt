package family

import androidx.lifecycle.ViewModelProvider
import app.util.UserManager
import com.km.core.function.family.management.FamilyManagementActivity
import com.km.core.function.family.management.FamilyManagementViewModel
import com.therouter.TheRouter
import family.BaseFamilyData
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor
import stub.backend.Store

/** Job: the patriarch manages his family on /family/management (as the home page's edit action opens it): approves an applicant, kicks a member. */
class FamilyManagementTest : StartTest() {
    @Test
    fun thePatriarchApprovesAnApplicantAndKicksAMember() {
        logInNewAccount()
        val me = UserManager.getInstance().currentUser.uid
        val store = server.store()
        val bo = store.createAccount(0).apply { profile.nick = "Bo" }
        val cy = store.createAccount(0).apply { profile.nick = "Cy" }
        val family = Store.Family(me, "Tigers", "", me)
        store.addFamily(family)
        family.members[cy.uid] = System.currentTimeMillis() / 1000
        family.applicants[bo.uid] = System.currentTimeMillis() / 1000
        startAndFollow()
        drainStarted()

        TheRouter.build("/family/management").withString("fid_key", family.fid.toString())
            .withSerializable("KEY_BASE_FAMILY_DATA", BaseFamilyData("", "Tigers", "", 1)).navigation(app)
        Host.idle(2)
        val page = launchStarted(FamilyManagementActivity::class.java)
        val vm = ViewModelProvider(page)[FamilyManagementViewModel::class.java]
        assertTrue(texts(page.window.decorView).toString(), "Tigers" in texts(page.window.decorView))
        assertTrue(waitFor(10) { vm.familyState.applyingState.applyingUsers.any { it.nick == "Bo" } })

        vm.updateAdminStatus(bo.uid, true)
        assertTrue("approved", waitFor(10) { bo.uid in family.members })
        vm.removeMember(cy.uid)
        assertTrue("kicked", waitFor(10) { cy.uid !in family.members })

        click(page.window.decorView, page.getString(com.km.core.R.string.family_management_member_manage))
        assertTrue(waitFor(5) { texts(page.window.decorView).contains("Bo") })
        val shown = texts(page.window.decorView)
        assertTrue(shown.toString(), "Bo" in shown)
        assertFalse(shown.toString(), "Cy" in shown)
        assertTrue(family.applicants.isEmpty())
    }
}
