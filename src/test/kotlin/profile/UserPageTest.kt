package profile

import androidx.lifecycle.ViewModelProvider
import com.quavovo.solrivo.function.user_page.UserPageActivity
import com.quavovo.solrivo.function.user_page.UserPageFragment
import com.quavovo.solrivo.function.user_page.UserPageViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import router.AppRouter
import start.StartTest
import start.drainStarted
import start.launchStarted

/** Job: view another user's page (/user/page): their profile and their album. */
class UserPageTest : StartTest() {
    @Test
    fun anotherUsersPageShowsTheirProfileAndAlbum() {
        logInNewAccount()
        val other = server.store().createAccount(0).apply { profile.nick = "Mira" }
        server.store().addPhoto(other.uid, "https://img.solrivo.test/mira1.jpg")
        startAndFollow()
        drainStarted()

        AppRouter.openUserPage(app, other.uid)
        val page = launchStarted(UserPageActivity::class.java)
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<UserPageFragment>().single()
        val model = ViewModelProvider(fragment)[UserPageViewModel::class.java]

        assertFalse(page.isFinishing)
        assertEquals("Mira", model.userInfo?.nick)
        assertEquals(listOf("https://img.solrivo.test/mira1.jpg"), model.relationsList.map { it.url })
    }
}
