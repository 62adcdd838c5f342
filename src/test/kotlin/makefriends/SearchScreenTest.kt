package makefriends

import androidx.lifecycle.ViewModelProvider
import com.quavovo.solrivo.function.make_friends.search.SearchActivity
import com.quavovo.solrivo.function.make_friends.search.SearchViewModel
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.texts
import start.waitFor

/** /user/search (the make-friends tab's search icon) lists the users whose nickname holds the typed text. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class SearchScreenTest : StartTest() {
    @Test
    fun typingANicknameListsTheMatchingUsers() {
        server.store().createAccount(0).apply { profile.nick = "Samantha" }
        server.store().createAccount(0).apply { profile.nick = "Bob" }
        logInNewAccount()
        startAndFollow()
        TheRouter.build("/user/search").navigation(app)
        Host.idle(2)
        val intent = shadowOf(app).nextStartedActivity!!
        assertEquals(SearchActivity::class.java.name, intent.component?.className)
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        Host.idle(2)
        // as the search box does on each keystroke
        ViewModelProvider(search)[SearchViewModel::class.java].state.setKeyword("manth")
        waitFor(8) { "Samantha" in texts(search.window.decorView) }
        val texts = texts(search.window.decorView)
        assertTrue(texts.toString(), "Samantha" in texts && "Bob" !in texts)
    }
}
