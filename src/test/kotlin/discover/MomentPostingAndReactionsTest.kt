package discover

import android.app.Application
import android.net.Uri
import app.comment.ui2.MomentApi
import app.comment.ui2.SearchHistoryStore
import app.resultext.getOrNull
import com.km.core.group.photopicker.entity.Item
import com.quavovo.solrivo.function.discover_page.DiscoverViewModel
import com.quavovo.solrivo.function.moment.publish.PublishViewModel
import home.popup.MomentPopupChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.BackendTest

/** Publishing, liking, commenting on and rating moments, as their view models and the shared moment store send them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MomentPostingAndReactionsTest : BackendTest() {
    private val api get() = MomentApi.api

    @Before
    fun setUp() {
        // the app's own process id: a kill of pid 0 would end the whole process group
        org.robolectric.shadows.ShadowProcess.setPid(ProcessHandle.current().pid().toInt())
        logInNewAccount()
    }

    /** Runs [block] on the main thread, as the screens do, letting the main looper run until it ends. */
    private fun <T> onMain(block: suspend () -> T): T {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.Main).launch { result = runCatching { block() } }
        waitFor("main") { result != null }
        return result!!.getOrThrow()
    }

    private fun info(id: String) = onMain { api.getMomentInfo(id).getOrNull()!!.data!! }

    @Test
    fun publishingPostsTheMomentIntoTheChosenTopic() {
        val topic = server.store().addTopic("Weekend plans")
        val vm = PublishViewModel()
        vm.loadTopicState(topic.id)
        waitFor("topic") { vm.getTopicState().value != null }
        val photo = Item(Uri.parse("file:///sdcard/a.jpg")).apply { width = 300; height = 400 }
        vm.postMoment(false, "Off to the hills", "moment/a.jpg", null, photo)
        waitFor("post") { onMain { api.getTopicMomentList(topic.id, 1).getOrNull()?.data?.moments.orEmpty().isNotEmpty() } }
        val posted = onMain { api.getTopicMomentList(topic.id, 1).getOrNull()!!.data!!.moments.single() }
        assertEquals("Off to the hills", posted.content)
        assertEquals(300, posted.coverRatio.width)
    }

    @Test
    fun likeAndUnlikeAMoment() {
        val id = postMoment(server, "Look at this")
        assertTrue(onMain { SearchHistoryStore.likeOrDislike(id, true) })
        assertTrue(info(id).hadLiked)
        assertEquals(1, info(id).moment.likeNum)
        assertTrue(onMain { SearchHistoryStore.likeOrDislike(id, false) })
        assertEquals(0, info(id).moment.likeNum)
    }

    @Test
    fun commentingFromTheFeedAddsTheComment() {
        val id = postMoment(server, "Ask me anything")
        val vm = DiscoverViewModel(MomentPopupChecker(RuntimeEnvironment.getApplication(), app.evaluation.ApiFactory.getHomeMomentApi()))
        vm.submitComment(0, id, "First!")
        waitFor("comment") { info(id).moment.commentNum == 1 }
        val comments = onMain { api.getCommentList(id, "", "0", 1).getOrNull()!!.data!!.list }
        assertEquals(listOf("First!"), comments.map { it.content })
    }

    @Test
    fun ratingAMomentIsStoredAndCanBeChanged() {
        val id = postMoment(server, "Rate my cake")
        assertTrue(onMain { SearchHistoryStore.addScore(id, 8, "tasty", false) })
        val mine = onMain { api.getMyMomentScore(id).getOrNull()!!.data!! }
        assertEquals(1, mine.hasScored)
        assertTrue(onMain { SearchHistoryStore.modifyScore(id, mine.scoreInfo!!.id, 6, "ok", true) })
        assertEquals(6f, info(id).moment.avgScore)
        // a second rating of the same moment is refused
        assertFalse(onMain { SearchHistoryStore.addScore(id, 9, "", false) })
    }

    @Test
    fun onlyTheAuthorsDeleteAComment() {
        val id = postMoment(server, "Mine")
        val comment = onMain { api.addComment(id, "nice").getOrNull()!!.data!!.comment }
        logInNewAccount() // someone else now
        assertFalse(onMain { SearchHistoryStore.deleteComment(id, comment.id) })
        assertEquals(1, info(id).moment.commentNum)
        val reply = onMain { api.addComment(id, "me too", comment.id, comment.id).getOrNull()!!.data!!.comment }
        assertTrue(onMain { SearchHistoryStore.deleteComment(id, reply.id) })
        assertEquals(1, info(id).moment.commentNum)
    }
}
