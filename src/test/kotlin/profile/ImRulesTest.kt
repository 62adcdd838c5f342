package profile

import android.app.Application
import android.os.Looper
import app.sharefriends.ShareFriendsViewModel
import start.BackendTest
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import wink.WinkMeViewModel

/** The rules the "wink me" list and the share-to-friend check rest on, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImRulesTest : BackendTest() {
    private var me = 0

    @Before
    fun setUp() {
        me = logInNewAccount().uid
    }

    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun winkMeListsTwentyWinkersAPageWithTheCounts() {
        val winkers = (1..25).map { server.store().createAccount(0).uid }
        for (from in winkers + winkers.first()) server.store().winks.add(intArrayOf(server.store().winks.size + 1, from, me))
        val vm = WinkMeViewModel()
        until { vm.state.isLoadedOnce() && !vm.state.isRefreshing() }
        assertEquals(20, vm.state.users.size)
        assertEquals(winkers.first(), vm.state.users.first().uid) // the latest winker first
        assertEquals(2, vm.state.users.first().winkTime)
        assertEquals(25, vm.state.sendCount)
        assertEquals(26, vm.state.receiveCount)
        assertTrue(vm.state.isEnabled())
        vm.loadMore()
        until { vm.state.users.size == 25 && !vm.state.isRefreshing() }
        assertEquals(winkers.toSet(), vm.state.users.map { it.uid }.toSet())
        assertFalse(vm.state.isEnabled())
    }

    @Test
    fun aPageIsSharedOnlyToAFriendOnVersionTwoOrLater() {
        fun friendOn(agent: String?): Int {
            val f = server.store().createAccount(0).apply { passwd = "pw$me" }
            if (agent != null) {
                (URL(server.baseUrl() + "/index.php?action=Login.login&type=2&account=${f.uid}&passwd=pw$me").openConnection() as HttpURLConnection)
                    .apply { setRequestProperty("User-Agent", agent) }.inputStream.readBytes()
            }
            return f.uid
        }
        val vm = ShareFriendsViewModel()
        fun check(uid: Int): String {
            var outcome = "none"
            vm.checkVersionAndLoad(uid, successCallback = { outcome = "ok" }, failureCallback = { outcome = "too old" })
            until { outcome != "none" }
            return outcome
        }
        assertEquals("ok", check(friendOn("Android_version=2.1.0;system=14")))
        assertEquals("too old", check(friendOn("Android_version=1.9.9;system=14")))
        assertEquals("ok", check(friendOn("IOS_version=2.0.1;system=17")))
        // a two-part version ("2.0") counts as 200
        assertEquals("ok", check(friendOn("Android_version=2.0;system=14")))
        // a friend whose client the server never saw: the error is shown and neither path runs
        assertEquals("none", check(friendOn(null)))
    }
}
