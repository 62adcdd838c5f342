package discover

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.comment.ui.MomentDetailViewModel
import app.comment.ui2.MomentApi
import app.navigation.openMomentDetail
import app.resultext.getOrNull
import discover.postMoment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.waitFor

/**
 * A moment's detail (/moment/detail): liking a comment (the heart of the comment row -> the screen's
 * MomentDetailViewModel.likeComment) counts it on the row and on the server, which lists it among my liked comments.
 */
class LikeCommentTest : StartTest() {
    @Test
    fun aLikedCommentCountsAndStaysLiked() {
        logInNewAccount()
        startAndFollow()
        val id = postMoment(server, "Sunset at the pier")
        runBlocking { MomentApi.api.addComment(id, "Gorgeous colours").getOrNull()!! }
        app.openMomentDetail(id)
        Host.idle(2)
        val intent = shadowOf(app).nextStartedActivity!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val screen = Robolectric.buildActivity(cls, intent).setup().get() as ComponentActivity
        Host.idle(8)
        val vm = ViewModelProvider(screen)[MomentDetailViewModel::class.java]
        val comment = vm.momentState.mainState.commentItems.single()
        assertEquals(0, comment.likeCount)

        vm.likeComment(true, comment, null)
        assertTrue(waitFor(5) { comment.isLiked && comment.likeCount == 1 })
        val listed = runBlocking { MomentApi.api.getCommentList(id, "", "0", 1).getOrNull()!!.data!! }
        assertEquals(1, listed.list.single().praiseNum)
        assertEquals(listOf(comment.id), listed.likes)
    }
}
