package chat

import android.app.Application
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.friends.FriendsAddressViewModel
import com.quavovo.solrivo.model.FocusViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.BackendTest

/**
 * The paged user lists (the publish screen's @-list of those I follow, FocusViewModel; the friends address book,
 * FriendsAddressViewModel) show each user once when they run past their first load.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FriendListPagesTest : BackendTest() {
    /** Every item of [pages], scrolled to the end as a list would be. */
    private fun <T : Any> scrollToEnd(pages: Flow<PagingData<T>>): List<T> {
        val presenter = object : PagingDataPresenter<T>(Dispatchers.Main) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) = Unit
        }
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { pages.collectLatest { presenter.collectFrom(it) } }
        idleUntil {
            if (presenter.size > 0) presenter[presenter.size - 1]
            presenter.loadStateFlow.value?.append?.endOfPaginationReached == true
        }
        scope.cancel()
        return presenter.snapshot().items
    }

    /** 65 users the signed-in user follows (and, with [mutual], who follow back): more than a first load of 60. */
    private fun followed(mutual: Boolean): List<Int> {
        val me = logInNewAccount().uid
        return List(65) { store.createAccount(0).uid.also { store.follow(me, it); if (mutual) store.follow(it, me) } }
    }

    @Test
    fun theAtListShowsEveryoneIFollowOnce() {
        val uids = followed(mutual = false)
        assertEquals(uids.sorted(), scrollToEnd(FocusViewModel().getFriendsAddressPager()).map { it.userInfo!!.uid }.sorted())
    }

    @Test
    fun theAddressBookShowsEveryFriendOnce() {
        val uids = followed(mutual = true)
        assertEquals(uids.sorted(), scrollToEnd(FriendsAddressViewModel().getFriendsAddressPager()).map { it.getUserInfo()!!.uid }.sorted())
    }
}
