package profile

import androidx.lifecycle.ViewModelProvider
import app.navigation.openScoreWeb
import com.quavovo.solrivo.function.user_score.UserScoreActivity
import com.quavovo.solrivo.function.user_score.UserScoreViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.Host
import start.StartTest
import start.drainStarted
import start.launchStarted

/** Job: rate and comment on a user (user/score), then like the rating. */
class UserScoreTest : StartTest() {
    @Test
    fun aRatingIsStoredListedAndLiked() {
        logInNewAccount()
        val me = UserSession.getUid()
        val other = server.store().createAccount(0).apply { profile.nick = "Mira" }
        server.store().addEvaluation(server.store().createAccount(0).uid, other.uid, 2, "meh", true)
        startAndFollow()
        drainStarted()

        app.openScoreWeb(other.uid, "", "Mira")
        val page = launchStarted(UserScoreActivity::class.java)
        val model = ViewModelProvider(page)[UserScoreViewModel::class.java]
        // rate once the page shows its list, as a user does: a reload asked for while the first
        // load still runs is dropped (tryStart), and that load's late answer then replaces the list
        repeat(20) { if (model.uiState.records.isEmpty() || model.uiState.isLoadedOnce()) Host.idle(1) }
        model.sendScore(4, "Lovely chat", false)
        Host.idle(5)
        // the list is read again after the rating is stored; on a busy machine that takes longer
        repeat(20) { if (model.uiState.records.none { it.isMine }) Host.idle(1) }

        val stored = server.store().evaluationsOf(other.uid).first()
        assertEquals(me, stored.fromUid)
        assertEquals(4, stored.score)
        val mine = model.uiState.records.first { it.isMine }
        assertEquals("Lovely chat", mine.content)
        assertEquals(2, model.uiState.scoreCount)

        model.updateFollowState(true, mine.id)
        Host.idle(3)
        assertTrue(stored.likes.contains(me))
        assertTrue(mine.liked)
    }
}
