package voiceroom

import androidx.fragment.app.DialogFragment
import app.gift.model2.GiftItem
import app.gift.model2.GiftPanelUserBean
import com.km.core.R
import com.km.core.composewidget.gift_panel.GiftPanel
import com.km.core.function.chat.view.ChatRoomMsgView
import com.km.core.room.model.LiveMsgGift
import com.km.core.room.model.LiveMsgItem
import order.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.enterVoiceRoom
import start.Host
import start.StartTest
import start.click
import start.findView
import start.waitFor
import stub.backend.Store

/** In a voice room, "More gift" in the back-gift dialog of a gift I received opens the gift panel for the sender. */
class VoiceRoomBackGiftTest : StartTest() {
    @Test
    fun moreGiftOpensTheGiftPanelForTheSender() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0)
        val ann = server.store().createAccount(0).apply { profile.nick = "Ann" }
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        val room = enterVoiceRoom(owner.uid)

        // Ann's gift to me, which I may return (the "return" button of its row)
        val from = UserProfile().apply { uid = ann.uid; headImg = "https://img.solrivo.test/ann.jpg" }
        val to = UserProfile().apply { uid = UserSession.getUid() }
        val gift = LiveMsgItem(null, 3).apply {
            this.from = from
            this.to = to
            giftMsg = LiveMsgGift(gift = GiftItem(id = 1, name = "Rose", price = 10), qty = 3, can_back = 1)
        }
        (findView(room.window.decorView) { it is ChatRoomMsgView } as ChatRoomMsgView).onBackGiftClick(gift)
        Host.idle(2)
        val back = room.supportFragmentManager.findFragmentByTag("RoomBackGiftDlgFragment") as DialogFragment
        click(back.requireDialog().window!!.decorView, room.getString(R.string.more_gift))

        fun panel() = room.supportFragmentManager.findFragmentByTag("GiftPanelDialogFragment")
        assertTrue(waitFor(3) { panel() != null })
        val args = panel()!!.requireArguments()
        @Suppress("DEPRECATION")
        assertEquals(GiftPanel.PanelMode.CHAT_BACK, args.getSerializable("panel_mode_key"))
        @Suppress("DEPRECATION")
        assertEquals(GiftPanelUserBean(ann.uid, from.headImg!!), args.getSerializable("特定用户：语聊房需要指定特定麦位用户的时候使用"))
    }
}
