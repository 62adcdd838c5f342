package family

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.exitdialog.FamilyPanel
import app.util.UserManager
import com.km.core.function.family.home.FamilyHomeViewModel
import com.km.core.function.family.member.FamilyMemberViewModel
import com.km.core.function.family.member.ranking.FamilyMemberRanking
import com.km.core.function.family.member.ranking.RankingViewModel
import com.km.core.function.family.menu.FamilyMenuViewModel
import com.km.core.function.family.search.SearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.BackendTest
import stub.backend.Store

/** Finding, joining and leaving families and their member lists, through the view models of their screens (backend stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FamilyJoinAndMembersTest : BackendTest() {
    private fun now() = System.currentTimeMillis() / 1000

    private fun account(nick: String) = store.createAccount(0).apply { passwd = "secret1"; profile.nick = nick }

    private fun family(name: String, owner: Store.Account, vararg members: Store.Account) =
        Store.Family(owner.uid, name, "", owner.uid).also { f ->
            store.addFamily(f)
            members.forEach { f.members[it.uid] = now() }
        }

    @Test
    fun joinPageShowsRecommendedFamiliesAndTheRanking() {
        val owner = account("Ann")
        val big = family("Tigers", owner, account("Bo"))
        val small = family("Owls", account("Cy"))
        store.addGift(Store.GiftRecord(owner.uid, small.ownerUid, 1, 3, now()))
        logIn(account("Me"))
        val vm = FamilyMenuViewModel().apply { initMenu() }
        // the first category (guard: gifts the members sent), today
        val guardToday = vm.state.rankMap.getValue(FamilyPanel.RankingType.Guard).states.getValue(FamilyPanel.DateType.DAY)
        waitFor("families") { vm.state.families.size == 2 && guardToday.members.size == 2 }
        assertEquals(listOf("Tigers", "Owls"), vm.state.families.map { it.name })
        assertEquals(listOf(big.fid.toString() to 3, small.fid.toString() to 0), guardToday.members.map { it.fid to it.rank })
    }

    @Test
    fun searchFindsAFamilyAndApplyingMarksTheUserApplying() {
        val f = family("Night Owls", account("Ann"))
        family("Tigers", account("Bo"))
        val me = account("Me")
        logIn(me)
        val vm = SearchViewModel()
        vm.search("owl")
        waitFor("search") { vm.recommendState.searchList.list.isNotEmpty() }
        assertEquals(listOf("Night Owls"), vm.recommendState.searchList.list.map { it.name })
        vm.applyFollow(f.fid.toString())
        waitFor("apply") { vm.recommendState.joinState == FamilyPanel.JoinState.Applying }
        assertTrue(f.applicants.containsKey(me.uid))
        assertEquals(f.fid, UserManager.getInstance().currentUser.fid)
    }

    @Test
    fun whileAnApplicationIsPendingNoOtherIsSent() {
        val first = family("Owls", account("Ann"))
        val second = family("Tigers", account("Bo"))
        val me = account("Me")
        first.applicants[me.uid] = now()
        logIn(me)
        val vm = SearchViewModel()
        assertEquals(FamilyPanel.JoinState.Applying, vm.recommendState.joinState)
        vm.applyFollow(second.fid.toString())
        // refused by the app itself (FamilyActions.joinFamily), before any request
        val refusal = RuntimeEnvironment.getApplication().getString(com.km.core.R.string.you_are_applying_family_can_not_do_this)
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == refusal }
        assertTrue(second.applicants.isEmpty())
        assertEquals(first.fid, UserManager.getInstance().currentUser.fid)
    }

    @Test
    fun familyHomeShowsTheFamilyAndQuittingLeavesIt() {
        val owner = account("Ann")
        val me = account("Me")
        val f = family("Tigers", owner, me)
        logIn(me)
        val vm = FamilyHomeViewModel(SavedStateHandle(mapOf("fid_key" to f.fid.toString()))).apply { loadAll() }
        waitFor("home") { vm.uiState.familyName.isNotEmpty() && vm.uiState.patriarch != null }
        assertEquals("Tigers", vm.uiState.familyName)
        assertEquals(2, vm.uiState.memberCount)
        assertEquals("Ann", vm.uiState.patriarch!!.name)
        assertEquals(FamilyPanel.JoinState.AlreadyJoin, vm.uiState.familyJoinState)
        var left = false
        vm.runAfterJoinCheck { left = true }
        waitFor("quit") { left }
        assertTrue(me.uid !in f.members)
        assertEquals(0, UserManager.getInstance().currentUser.fid)
    }

    @Test
    fun memberListShowsThePatriarchFirstWithTheRoles() {
        val owner = account("Ann")
        val deputy = account("Bo")
        val f = family("Tigers", owner, account("Cy"), deputy).apply { deputies.add(deputy.uid) }
        logIn(owner)
        val vm = FamilyMemberViewModel(SavedStateHandle(mapOf("fid_key" to f.fid.toString())))
        waitFor("members") { vm.memberSource.members.size == 3 }
        assertEquals(
            listOf("Ann" to FamilyPanel.Role.Patriarch, "Bo" to FamilyPanel.Role.DeputyPatriarch, "Cy" to FamilyPanel.Role.RegularMember),
            vm.memberSource.members.map { it.nick to it.role })
    }

    @Test
    fun memberRankingOrdersTheMembersByTheirCharm() {
        val owner = account("Ann")
        val fan = account("Fan")
        val star = account("Star")
        val f = family("Tigers", owner, star)
        store.addGift(Store.GiftRecord(fan.uid, star.uid, 1, 9, now()))
        logIn(owner)
        val vm = RankingViewModel(SavedStateHandle(mapOf("fid_key" to f.fid.toString())))
        val charmToday = vm.tabState.typeStates.getValue(FamilyMemberRanking.RankingType.Charm).dateStates.getValue(FamilyPanel.DateType.DAY)
        waitFor("ranking") { charmToday.members.size == 2 }
        assertEquals(listOf("Star" to 9, "Ann" to 0), charmToday.members.map { it.nick to it.score })
    }
}
