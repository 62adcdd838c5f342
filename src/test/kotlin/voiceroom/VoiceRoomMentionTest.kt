package voiceroom

import android.text.Spanned
import android.widget.TextView
import app.liveroom.LiveRoomController
import app.mention.MentionClickableSpan
import com.km.core.function.chat.view.ChatRoomMsgView
import com.km.core.room.model.LiveMsgItem
import org.junit.Assert.assertTrue
import org.junit.Test
import start.enterVoiceRoom
import start.StartTest
import start.findView
import start.texts
import start.waitFor
import stub.backend.Store

/** Tapping an @mention in a voice room message opens the mentioned user's card. */
class VoiceRoomMentionTest : StartTest() {
    @Test
    fun aTappedMentionOpensThatUsersCard() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0)
        val ann = server.store().createAccount(0).apply { profile.nick = "Ann" }
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        val room = enterVoiceRoom(owner.uid)

        LiveRoomController.addLiveMsg(LiveMsgItem("<mention uid=\"${ann.uid}\">@Ann</mention> hello", 0))
        val list = findView(room.window.decorView) { it is ChatRoomMsgView }!!
        // the page's Compose root is laid out first (texts does), which lays out the message list
        fun mention() = texts(room.window.decorView).let { findView(list) { v -> v is TextView && (v.text as? Spanned)?.getSpans(0, v.text.length, MentionClickableSpan::class.java)?.isNotEmpty() == true } as TextView? }
        assertTrue(texts(list).toString(), waitFor(5) { mention() != null })
        val text = mention()!!
        (text.text as Spanned).getSpans(0, text.text.length, MentionClickableSpan::class.java).single().onClick(text)
        assertTrue(waitFor(3) { room.supportFragmentManager.findFragmentByTag("UserCardDialogFragment${ann.uid}") != null })
    }
}
