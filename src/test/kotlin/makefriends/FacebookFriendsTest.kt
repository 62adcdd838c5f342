package makefriends

import com.km.solrivo.R
import com.quavovo.solrivo.activity.InviteFbFriend
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.drainStarted
import start.texts

/**
 * The Facebook friend finder (`InviteFbFriend` with its `FindFBFragment`): no Facebook login is kept (the
 * sign-in is not rebuilt), so instead of friends it asks the user to bind a Facebook account.
 */
class FacebookFriendsTest : StartTest() {
    @Test
    fun withoutAFacebookLoginItAsksToBindOne() {
        logInNewAccount()
        startAndFollow()
        drainStarted()
        val screen = Robolectric.buildActivity(InviteFbFriend::class.java).setup().get()
        Host.idle(1)
        val shown = texts(screen.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf(app.getString(R.string.you_have_not_bind_facebook), app.getString(R.string.bind_now))))
    }
}
