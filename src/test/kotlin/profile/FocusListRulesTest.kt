package profile

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.lifecycle.SavedStateHandle
import app.focus2.FocusManager.FocusState
import app.lorsatra.rememberScrollableTabState
import app.userfocus.FocusListViewModel
import app.userfocus.FocusPage
import app.userfocus.FocusPage.SortOrder
import app.userfocus.ShowTabPage
import app.util.RelationCache
import com.km.solrivo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.BackendTest
import start.click
import start.texts
import start.waitFor

/** The rules the following / fans page rests on: FocusListViewModel against the server's follow lists; the tab page asks before it unfollows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FocusListRulesTest : BackendTest(resultRules = false) {
    private var me = 0

    @Before
    fun setUp() {
        RelationCache.getInstance().clearAll()
        me = logInNewAccount().uid
    }

    /** relation_type_key 1 lists whom I follow, anything else my fans (the mine page sends 2). */
    private fun relationList(type: Int) = FocusListViewModel(SavedStateHandle(mapOf("relation_type_key" to type)))

    private fun idleUntil(done: () -> Boolean): Boolean {
        repeat(250) { if (done()) return true; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return done()
    }

    @Test
    fun theFansListFollowsBackInPlaceAndTheFollowingListDropsWhomIUnfollow() {
        val fan = server.store().createAccount(0)
        val followed = server.store().createAccount(0)
        server.store().follow(fan.uid, me)
        server.store().follow(me, followed.uid)

        val fans = relationList(2)
        fans.refreshSorted(SortOrder.Default)
        val fanRows = fans.state.defaultList.users
        assertTrue(idleUntil { fanRows.isNotEmpty() && !fans.state.defaultList.isLoadedOnce() })
        assertEquals(listOf(fan.uid), fanRows.map { it.userId })
        fans.followUser(fan.uid)
        assertTrue(idleUntil { fanRows.single().focusState == FocusState.EACH_FOCUS })
        assertTrue(server.store().follows(me, fan.uid))

        val following = relationList(1)
        following.refreshSorted(SortOrder.Default)
        val rows = following.state.defaultList.users
        assertTrue(idleUntil { rows.size == 2 })
        following.unfollowUser(followed.uid)
        assertTrue(idleUntil { rows.map { it.userId } == listOf(fan.uid) })
        assertFalse(server.store().follows(me, followed.uid))
    }

    @Test
    fun aFanIUnfollowStaysOnTheFansList() {
        val fan = server.store().createAccount(0)
        server.store().follow(fan.uid, me)
        server.store().follow(me, fan.uid)

        val fans = relationList(2)
        fans.refreshSorted(SortOrder.Default)
        val rows = fans.state.defaultList.users
        assertTrue(idleUntil { rows.isNotEmpty() && !fans.state.defaultList.isLoadedOnce() })
        fans.unfollowUser(fan.uid)
        assertTrue(idleUntil { rows.isEmpty() || rows.single().focusState == FocusState.HE_FOCUS_ME })
        assertEquals(listOf(fan.uid), rows.map { it.userId })
        assertFalse(server.store().follows(me, fan.uid))
    }

    @Test
    fun pagesOfTwentyUntilTheServerSaysFinished() {
        repeat(25) { server.store().follow(me, server.store().createAccount(0).uid) }
        val vm = relationList(1)
        val list = vm.state.distanceList
        vm.refreshSorted(SortOrder.Distance)
        assertTrue(idleUntil { list.users.size == 20 && !list.isLoadedOnce() })
        assertTrue(list.isEnabled())
        // a second refresh of a loaded list asks nothing
        vm.refreshSorted(SortOrder.Distance)
        vm.loadMoreSorted(SortOrder.Distance)
        assertTrue(idleUntil { list.users.size == 25 && !list.isRefreshing() })
        assertFalse(list.isEnabled())
        // past the end nothing more is asked
        vm.loadMoreSorted(SortOrder.Distance)
        assertFalse(list.isRefreshing())
        idleUntil { list.users.size > 25 }
        assertEquals(25, list.users.size)
        assertEquals(25, list.users.map { it.userId }.distinct().size)
    }

    @Test
    fun anEmptyListSaysSoAndAFailedFirstLoadAsksForRetry() {
        val fans = relationList(2)
        fans.refreshSorted(SortOrder.ActiveTime)
        assertTrue(idleUntil { fans.state.activeTimeList.isLoadingMore() })
        assertFalse(fans.state.activeTimeList.isLoadingFirst())

        server.stop()
        val following = relationList(1)
        following.refreshSorted(SortOrder.Default)
        assertTrue(idleUntil { following.state.defaultList.isLoadingFirst() })
        assertTrue(following.state.defaultList.users.isEmpty())
    }

    @Test
    fun theTabPageAsksBeforeUnfollowingAndThenUnfollows() {
        val followed = server.store().createAccount(0)
        server.store().follow(me, followed.uid)
        RelationCache.getInstance().load()
        assertTrue(idleUntil { RelationCache.getInstance().isFocused(followed.uid) })
        val following = relationList(1)
        following.refreshSorted(SortOrder.Default)
        assertTrue(idleUntil { following.state.defaultList.users.isNotEmpty() && !following.state.defaultList.isLoadedOnce() })

        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent {
            FocusPage.ShowTabPage(0, following.state, rememberScrollableTabState(), Modifier, {}, {}, {}, {}, {}, following::followUser)
        }
        val root = screen.window.decorView
        val unfollow = screen.getString(R.string.already_focus)
        assertTrue(texts(root).toString(), waitFor(5) { unfollow in texts(root) })
        click(root, unfollow)
        assertTrue(waitFor(5) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(dialog).toString(), screen.getString(R.string.cancel_focus_tip) in texts(dialog))
        click(dialog, screen.getString(R.string.confirm))
        assertTrue(waitFor(5) { !server.store().follows(me, followed.uid) })
    }
}
