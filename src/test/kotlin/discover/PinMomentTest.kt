package discover

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.moment.MomentItemState
import app.post.PostListViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.BackendTest
import start.waitFor

/** Pinning one of my moments on my page (PostListViewModel.setStickyTop -> Moment.addSelfTop / rmSelfTop) puts it first, marked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinMomentTest : BackendTest() {
    @Test
    fun aPinnedMomentLeadsMyListUntilUnpinned() {
        logInNewAccount()
        val older = postMoment(server, "older")
        val newer = postMoment(server, "newer")
        val vm = PostListViewModel(SavedStateHandle())
        fun shown() = vm.listState.items.filterIsInstance<MomentItemState>().map { it.id to it.isHighlighted }
        waitFor(10) { shown().size == 2 }
        assertEquals(listOf(newer to false, older to false), shown())
        vm.setStickyTop(older, true)
        waitFor(10) { shown().firstOrNull()?.first == older }
        assertEquals(listOf(older to true, newer to false), shown())
        vm.setStickyTop(older, false)
        waitFor(10) { shown().firstOrNull()?.first == newer }
        assertEquals(listOf(newer to false, older to false), shown())
    }
}
