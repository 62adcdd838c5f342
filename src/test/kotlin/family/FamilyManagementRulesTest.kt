package family

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.exitdialog.FamilyPanel
import com.km.core.function.family.create.FamilyCreateViewModel
import com.km.core.function.family.home.FamilyService
import com.km.core.function.family.management.FamilyManagementViewModel
import com.km.core.function.family.menu.FamilyMenuViewModel
import family.BaseFamilyData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import start.BackendTest
import stub.backend.Store

/** The rules the management and create pages rest on, through their view models against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FamilyManagementRulesTest : BackendTest() {
    private fun now() = System.currentTimeMillis() / 1000

    private fun account(nick: String) = store.createAccount(0).apply { passwd = "secret1"; profile.nick = nick }

    private fun management(f: Store.Family, applyNum: Int) = FamilyManagementViewModel(
        SavedStateHandle(mapOf("fid_key" to f.fid.toString(), "KEY_BASE_FAMILY_DATA" to BaseFamilyData("", f.name, "", applyNum))))

    @Test
    fun rejectingAnApplicantTurnsHimAwayAndLowersTheCount() {
        val owner = account("Ann")
        val bo = account("Bo")
        val f = Store.Family(owner.uid, "Tigers", "", owner.uid).also { store.addFamily(it) }
        f.applicants[bo.uid] = now()
        logIn(owner)
        val vm = management(f, 1)
        waitFor("applicants") { vm.familyState.applyingState.applyingUsers.size == 1 }
        vm.updateAdminStatus(bo.uid, false)
        waitFor("rejected") { vm.familyState.applyingState.applyingUsers.isEmpty() }
        assertTrue(f.applicants.isEmpty())
        assertFalse(bo.uid in f.members)
        assertEquals(0, vm.familyState.tabIndex)
        // the rejected one is not added to the members
        assertEquals(listOf("Ann"), vm.familyState.searchState.results.map { it.user.name })
    }

    @Test
    fun rolesAndDescriptionChangeOnTheServerButNobodyIsMadePatriarch() {
        val owner = account("Ann")
        val cy = account("Cy")
        val f = Store.Family(owner.uid, "Tigers", "", owner.uid).also { store.addFamily(it) }
        f.members[cy.uid] = now()
        logIn(owner)
        val vm = management(f, 0)
        waitFor("members") { vm.familyState.searchState.results.size == 2 }
        val row = vm.familyState.searchState.results.first { it.user.position == cy.uid }

        vm.changeMemberRole(cy.uid, FamilyPanel.Role.DeputyPatriarch)
        waitFor("deputy") { row.user.role == FamilyPanel.Role.DeputyPatriarch }
        assertTrue(cy.uid in f.deputies)
        // refused by the page itself, before any request
        vm.changeMemberRole(cy.uid, FamilyPanel.Role.Patriarch)
        ShadowLooper.idleMainLooper()
        assertEquals(FamilyPanel.Role.DeputyPatriarch, row.user.role)
        assertEquals(owner.uid, f.ownerUid)

        vm.updateDescription("Roar")
        waitFor("desc") { vm.familyState.desc == "Roar" }
        assertEquals("Roar", f.description)
    }

    @Test
    fun aMemberMayNotFoundAFamilyAndTheFormNeedsCoverAndName() {
        val owner = account("Ann")
        val me = account("Me")
        Store.Family(owner.uid, "Tigers", "", owner.uid).also { store.addFamily(it); it.members[me.uid] = now() }
        logIn(me)
        var check: FamilyService.GetCheckApplyFamilyResult? = null
        FamilyMenuViewModel().loadMenu { check = it }
        waitFor("check") { check != null }
        assertFalse(check!!.isValid)

        val free = account("Free")
        logIn(free)
        val vm = FamilyCreateViewModel(SavedStateHandle())
        vm.state.name = "Owls"
        vm.create()
        assertEquals(RuntimeEnvironment.getApplication().getString(com.km.core.R.string.set_family_cover), ShadowToast.getTextOfLatestToast())
        vm.state.cover = java.io.File.createTempFile("cover", ".png")
        vm.state.name = " "
        vm.create()
        assertEquals(RuntimeEnvironment.getApplication().getString(com.km.core.R.string.please_input_family_name), ShadowToast.getTextOfLatestToast())
        assertFalse(vm.state.submitting)
        assertNull(store.familyOf(free.uid))
    }
}
