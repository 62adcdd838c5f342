package voiceroom

import app.gift.model2.GiftItem
import app.liveroom.LiveRoomController
import com.km.core.R
import com.km.core.function.chat.view.ChatRoomMsgView
import com.km.core.room.model.LiveMsgGift
import com.km.core.room.model.LiveMsgItem
import order.UserProfile
import org.junit.Assert.assertTrue
import org.junit.Test
import start.composeNode
import start.enterVoiceRoom
import start.StartTest
import start.findView
import start.texts
import start.waitFor
import stub.backend.Store

/** A lucky gift's row in a room's messages names its sender and receiver by nick and tells the coins its receiver got back. */
class LuckyGiftRewardTest : StartTest() {
    @Test
    fun aLuckyGiftRowShowsTheRewardCoins() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0).apply { profile.nick = "Olga" }
        val ann = server.store().createAccount(0).apply { profile.nick = "Ann" }
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        val room = enterVoiceRoom(owner.uid)

        LiveRoomController.addLiveMsg(LiveMsgItem(null, 3).apply {
            from = UserProfile().apply { uid = ann.uid; nick = "Ann" }
            to = UserProfile().apply { uid = owner.uid; nick = "Olga" }
            giftMsg = LiveMsgGift(gift = GiftItem(id = 1, name = "Clover", price = 10, specialFlag = 2), qty = 1,
                rebackCoinData = mapOf(owner.uid to 50))
        })
        val list = findView(room.window.decorView) { it is ChatRoomMsgView }!!
        val shown = { texts(room.window.decorView).let { texts(list) } }
        val reward = room.getString(R.string.get_reward_coin_d, 50)
        assertTrue(shown().toString(), waitFor(5) { shown().any { reward in it } })
        // the gift line (s_send_gift_s) shows the two nicks, not their uids
        assertTrue(shown().toString(), shown().any { "Ann send gift Olga" in it })
        // and its gift's image and count take room in the line
        val count = composeNode(list, "x\ufe0f1")!!
        assertTrue(count.size.toString(), count.size.width > 0)
    }
}

/** A gift row of a fans-club member shows the badge with the sender's fans level and club name. */
class GiftRowFansBadgeTest : StartTest() {
    @Test
    fun aGiftRowShowsTheSendersFansBadge() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0).apply { profile.nick = "Olga" }
        val ann = server.store().createAccount(0).apply { profile.nick = "Ann" }
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        val room = enterVoiceRoom(owner.uid)

        LiveRoomController.addLiveMsg(LiveMsgItem(null, 3).apply {
            from = UserProfile().apply {
                uid = ann.uid; nick = "Ann"; fansLv = 7; fansBgColor = "#FF3366"
                fansIcon = "https://img.solrivo.test/fans.png"; fansName = "Star Club"
            }
            to = UserProfile().apply { uid = owner.uid; nick = "Olga" }
            giftMsg = LiveMsgGift(gift = GiftItem(id = 1, name = "Rose", price = 10), qty = 1)
        })
        val list = findView(room.window.decorView) { it is ChatRoomMsgView }!!
        val shown = { texts(room.window.decorView).let { texts(list) } }
        assertTrue(shown().toString(), waitFor(5) { shown().contains("Star Club") })
        assertTrue(shown().toString(), shown().contains("7"))
    }
}
