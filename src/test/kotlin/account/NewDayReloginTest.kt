package account

import androidx.lifecycle.ProcessLifecycleOwner
import com.quavovo.solrivo.App
import app.util.UserManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import session.UserSession
import start.Host
import start.StartTest
import start.waitFor

/** Back in the foreground on a later day than it went to the background, the app logs in again with the stored account and takes the account as the server now has it. */
class NewDayReloginTest : StartTest() {
    @Test
    fun returningOnANewDayLogsInAgain() {
        logInNewAccount()
        Robolectric.buildActivity(com.quavovo.solrivo.activity.MainActivity::class.java, startAndFollow()).setup()
        Host.idle(2)
        server.store().account(UserSession.getUid()).profile.nick = "Renamed overnight"
        val owner = ProcessLifecycleOwner.get()
        app.onStop(owner)
        // the clock does not move under Robolectric: the background stretch began yesterday
        App::class.java.getDeclaredField("pauseTimestamp").apply { isAccessible = true }
            .setLong(app, System.currentTimeMillis() - 24 * 3600_000L)
        app.onResume(owner)
        assertTrue("no new login", waitFor(5) { UserManager.getInstance().currentUser?.nick == "Renamed overnight" })
    }
}
