package makefriends

import com.km.core.function.home_banner.BannerDialogFragment
import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.function.make_friends.MakeFriendsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.StartTest
import start.waitFor
import stub.backend.Store

/** A popup banner for the home page (Banner.popupList pos 1) pops up over the make-friends tab. */
class PopupBannerTest : StartTest() {
    @Test
    fun theHomePopupBannerShowsOnTheMakeFriendsTab() {
        server.store().addBanner(Store.Placement.POPUP).apply { pos = 1; color = 0x3366ff }
        logInNewAccount()
        val main = Robolectric.buildActivity(MainActivity::class.java, startAndFollow()).setup().get()
        fun popup() = main.supportFragmentManager.fragments.filterIsInstance<MakeFriendsFragment>().firstOrNull()
            ?.childFragmentManager?.findFragmentByTag("banner")
        assertTrue("no popup banner", waitFor(10) { popup() is BannerDialogFragment && popup()!!.view != null })
    }
}
