package profile

import android.app.Application
import android.os.Looper
import app.focus2.FocusManager
import app.focus2.FocusManager.FocusState
import app.util.RelationCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.BackendTest

/** The follow rules the user page and the lists rest on: FocusManager against the server's lists. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FollowRulesTest : BackendTest(resultRules = false) {
    @Before
    fun setUp() {
        RelationCache.getInstance().clearAll()
    }

    @Test
    fun followingAFanMakesItMutualAndUnfollowingUndoesOnlyMySide() {
        val fan = server.store().createAccount(0)
        val me = logInAfter { server.store().follow(fan.uid, it) }
        assertEquals(FocusState.HE_FOCUS_ME, FocusManager.getFocusState(fan.uid))

        assertTrue(runBlocking { FocusManager.focusUser(fan.uid, 3) })
        assertEquals(FocusState.EACH_FOCUS, FocusManager.getFocusState(fan.uid))
        assertTrue(server.store().follows(me, fan.uid))
        // already followed: no second request, nothing changes
        assertFalse(runBlocking { FocusManager.focusUser(fan.uid, 3) })

        assertTrue(runBlocking { FocusManager.unfocusUser(fan.uid, 3) })
        assertFalse(server.store().follows(me, fan.uid))
        assertEquals(FocusState.HE_FOCUS_ME, FocusManager.getFocusState(fan.uid))
    }

    @Test
    fun aUserWhoBlockedMeCannotBeFollowed() {
        val other = server.store().createAccount(0)
        val me = logInAfter { server.store().blacklist(other.uid)[it] = System.currentTimeMillis() / 1000 }
        assertFalse(runBlocking { FocusManager.focusUser(other.uid, 3) })
        assertFalse(server.store().follows(me, other.uid))
        assertEquals(FocusState.EACH_NO_FOCUS, FocusManager.getFocusState(other.uid))
    }

    @Test
    fun theFollowCountCountsEveryoneIFollowAndTheFriendCountOnlyMutualOnes() {
        val other = server.store().createAccount(0)
        logInAfter { }
        assertTrue(runBlocking { FocusManager.focusUser(other.uid, 3) })
        assertEquals(1, FocusManager.focusCount)
        assertEquals(0, FocusManager.count)
    }

    /** Creates my account, lets [before] set up state that names my uid, then logs in. */
    private fun logInAfter(before: (Int) -> Unit): Int = runBlocking {
        val account = server.store().createAccount(0).apply { passwd = "secret1" }
        before(account.uid)
        logIn(account)
        RelationCache.getInstance().load()
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        account.uid
    }
}
