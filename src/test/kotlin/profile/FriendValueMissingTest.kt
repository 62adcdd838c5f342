package profile

import app.navigation.navTo
import com.km.core.function.relationship.FriendValueActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import start.StartTest
import start.drainStarted
import start.launchStarted

/** Error path: with no task info for the uid (no such user) the intimacy page closes itself. */
class FriendValueMissingTest : StartTest() {
    @Test
    fun anUnknownFriendClosesThePage() {
        logInNewAccount()
        startAndFollow()
        drainStarted()

        navTo(app, "/friend_value/home") { withInt("uid", 999) }
        assertTrue(launchStarted(FriendValueActivity::class.java).isFinishing)
    }
}
