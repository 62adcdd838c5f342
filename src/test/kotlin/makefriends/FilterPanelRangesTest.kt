package makefriends

import android.view.View
import android.view.WindowManagerGlobal
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.function.make_friends.MakeFriendViewModel
import com.quavovo.solrivo.function.make_friends.MakeFriendsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.texts
import start.waitFor

/**
 * The make-friends tab's filter panel (its menu's "filter" row: MakeFriendViewModel.loadGroupList) opens with every
 * range at "no limit"; an age range the user narrows with the slider is shown as that range.
 */
class FilterPanelRangesTest : StartTest() {
    @Test
    fun theFilterPanelShowsTheAgeRangeTheUserSets() {
        logInNewAccount()
        val main = Robolectric.buildActivity(MainActivity::class.java, startAndFollow()!!.putExtra("tabPos", 0)).setup().get()
        Host.idle(3)
        fun find(fragments: List<Fragment>): MakeFriendsFragment? =
            fragments.firstNotNullOfOrNull { it as? MakeFriendsFragment ?: find(it.childFragmentManager.fragments) }
        val vm = ViewModelProvider(checkNotNull(find(main.supportFragmentManager.fragments)))[MakeFriendViewModel::class.java]
        vm.loadGroupList()
        // the panel is a Compose dialog: its own window
        val heading = app.getString(com.km.solrivo.R.string.age)
        @Suppress("UNCHECKED_CAST")
        fun panel(): View? = (WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
            .get(WindowManagerGlobal.getInstance()) as List<View>).lastOrNull { heading in texts(it) }
        assertTrue("no filter panel", waitFor(5) { panel() != null })
        val noLimit = app.getString(com.km.solrivo.R.string.no_limit)
        assertEquals(3, texts(panel()!!).count { it == noLimit })

        // as the age slider does while dragged
        vm.state.recommends.setWidthRange(20f..30f)
        assertTrue(texts(panel()!!).toString(), waitFor(2) { "20-30 age" in texts(panel()!!) })
        assertEquals(2, texts(panel()!!).count { it == noLimit })
    }
}
