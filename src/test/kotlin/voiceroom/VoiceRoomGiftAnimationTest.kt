package voiceroom

import app.gift.model.GiveGiftItem
import app.gift.model.GiveMsgItem
import app.liveroom.LiveRoomController
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.function.chat.ChatRoomActivity
import com.km.core.function.room_common.RoomTypeEnum
import gift.GiftPlayer
import com.km.core.model.GiftResInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import redpacket2.RedPacketEntry
import redpacket2.RedPacketEvents
import start.Host
import start.StartTest
import start.launchStarted
import stub.backend.Store
import app.util.FileDirs
import java.io.File
import java.util.Collections

/** A gift sent in the voice room and a red packet sent there reach the room's animation player. */
class VoiceRoomGiftAnimationTest : StartTest() {
    @Test
    fun aRoomGiftAndARedPacketQueueTheirAnimations() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0)
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Talk", 1, "").apply { living = true })
        LiveRoomController.enterRoom(owner.uid)
        Host.idle(3)
        val room = launchStarted(ChatRoomActivity::class.java)
        val played = Collections.synchronizedList(ArrayList<String>())
        room.vapHelper.setFilter(object : GiftPlayer.GiftFilter {
            override fun acceptItem(item: GiftPlayer.GiftItem) = false.also { played.add(item.id) }
            override fun acceptResInfo(item: GiftResInfo) = false
        })
        // the gift's animation is on this device already, under its url's key
        File(FileDirs.getResourceDir() + "httpgiftsrosesvga" + "resource/svga/rose.svga").apply { parentFile!!.mkdirs() }.writeText("x")
        GiftPanelViewModel2.instance.postChatGift(GiveMsgItem().apply { gift = GiveGiftItem(1, "Rose", resourceUrl = "http://gifts/rose.svga") })
        val packet = GiftPlayer.GiftItem().apply { id = "packet"; type = "svga"; path = "p" }
        RedPacketEvents.emitEvent(RedPacketEntry(packet, RoomTypeEnum.Chat.code))
        val end = System.currentTimeMillis() + 5_000
        while (played.size < 2 && System.currentTimeMillis() < end) Host.idle(1)
        assertEquals(setOf("httpgiftsrosesvga", "packet"), played.toSet())
    }
}
