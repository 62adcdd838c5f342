package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import app.liveroom.LiveRoomController
import com.km.core.function.chat.ChatRoomActivity
import com.km.core.composewidget.gift_panel.GiftPanelDialogFragment
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.composewidget.gift_panel.GiftRoomKind
import com.km.tim.ui.chat.TimIMChatActivity
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import services.ChatServiceModule
import stub.backend.BackendServer
import stub.backend.Store
import java.net.HttpURLConnection
import java.net.URL

/* What the tests read and tap on a screen (no compose ui-test on the class path): texts of views and Compose nodes. */

/** The texts shown under [view]: its visible TextViews' and its Compose nodes'. */
fun texts(view: View): List<String> {
    if (view.visibility != View.VISIBLE) return emptyList()
    val out = composeNodes(view, deep = false).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }.toMutableList()
    if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
    if (view is ViewGroup) for (i in 0 until view.childCount) out += texts(view.getChildAt(i))
    return out
}

/**
 * The Compose nodes (unmerged) of the Compose roots at [view] (and inside it when [deep]), laid out first as the
 * Compose test rule does (what changed since the last frame, and lazy lists compose their items while measured).
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
private fun composeNodes(view: View, deep: Boolean = true): List<SemanticsNode> {
    val own = if (view is ViewRootForTest && view.view.isAttachedToWindow) {
        view.measureAndLayoutForTest()
        view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    } else emptyList()
    return own + if (deep && view is ViewGroup) (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) } else emptyList()
}

/** The first Compose node at [view] or inside it that shows [text]. */
fun composeNode(view: View, text: String): SemanticsNode? =
    composeNodes(view).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

/** Taps what shows [text] under [view]: the nearest clickable Compose node around it, else the nearest clickable view. */
fun click(view: View, text: String) {
    var node = composeNode(view, text)
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    if (node != null) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        return
    }
    var target: View? = findView(view) { it is TextView && it.text?.toString() == text }
    while (target != null && !target.isClickable) target = target.parent as? View
    checkNotNull(target) { "nothing clickable shows \"$text\" in ${texts(view)}" }.performClick()
}

/** The first view under [view] (itself included) that [test] accepts. */
fun findView(view: View, test: (View) -> Boolean): View? =
    if (test(view)) view else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findView(g.getChildAt(it), test) } }

/** Lets the main looper run a second at a time until [done] holds, at most [seconds]; whether it held. */
fun waitFor(seconds: Int, done: () -> Boolean): Boolean {
    repeat(seconds) { if (done()) return true; Host.idle(1) }
    return done()
}

/** Drops what the app has started so far, so the next started screen is the one under test. */
fun drainStarted() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    while (shadowOf(app).nextStartedActivity != null) Unit
}

/** Runs the screen of [type] the app started last (others started before it are passed over), shown, and lets it load [seconds]. */
fun <T : Activity> launchStarted(type: Class<T>, seconds: Long = 5): T {
    val app = ApplicationProvider.getApplicationContext<Application>()
    Host.idle(1)
    val intent = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component?.className == type.name }
        ?: error("${type.name} was not started")
    val activity = Robolectric.buildActivity(type, intent).setup().get()
    Host.idle(seconds)
    return activity
}

/** Opens the private chat with the user [uid] (/im/c2chat), shown, and lets it load. */
fun openChat(uid: Int): TimIMChatActivity {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val intent = Intent(app, TimIMChatActivity::class.java).putExtra("uid", uid.toString())
    return Robolectric.buildActivity(TimIMChatActivity::class.java, intent).setup().get().also { Host.idle(5) }
}

/** The IM messages of the private conversation with [uid], newest first, once the IM service has answered. */
fun c2cHistory(uid: Int, count: Int = 20): List<V2TIMMessage> {
    var history: List<V2TIMMessage>? = null
    V2TIMManager.getMessageManager().getC2CHistoryMessageList(uid.toString(), count, null,
        object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) { history = t }
            override fun onError(code: Int, desc: String?) = error(desc.orEmpty())
        })
    waitFor(3) { history != null }
    return checkNotNull(history) { "no history with $uid" }
}

/** Opens the private chat's gift panel and chooses [gift] in it; the panel's window. */
fun chooseChatGift(chat: TimIMChatActivity, gift: String): View {
    chat.onGift()
    fun panel() = (chat.supportFragmentManager.findFragmentByTag("GiftPanelDialogFragment") as? GiftPanelDialogFragment)
        ?.dialog?.window?.decorView
    check(waitFor(8) { panel()?.let { gift in texts(it) } == true }) { "no gift panel" }
    click(panel()!!, gift)
    Host.idle(1)
    return panel()!!
}

/** Enters the voice room of [owner] as the signed-in user, shows its screen and lets it load [seconds]. */
fun enterVoiceRoom(owner: Int, seconds: Long = 5): ChatRoomActivity {
    LiveRoomController.enterRoom(owner)
    Host.idle(3)
    return launchStarted(ChatRoomActivity::class.java, seconds)
}

/** Taps the voice room's "more" (the tool bar's icons, left to right: ..., more, red packet, gift); the tool panel's window. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
fun openVoiceRoomMore(room: ChatRoomActivity): View {
    val root = findView(room.window.decorView) { it is ViewRootForTest } as ViewRootForTest
    root.measureAndLayoutForTest()
    val bottom = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        .filter { it.config.contains(SemanticsActions.OnClick) }
        .let { nodes -> val y = nodes.maxOf { it.boundsInRoot.bottom }; nodes.filter { y - it.boundsInRoot.bottom < 20 * it.layoutInfo.density.density } }
        .sortedBy { it.boundsInRoot.left }
    bottom[bottom.size - 3].config[SemanticsActions.OnClick].action!!.invoke()
    Host.idle(2)
    val panel = room.supportFragmentManager.findFragmentByTag("RoomSideToolPanelDialogFragment") as DialogFragment
    return panel.dialog?.window?.decorView ?: panel.requireView()
}

/** A new friend of [me] (each follows the other) called [nick], signed in once with an Android client new enough for shared cards. */
fun newCardFriend(server: BackendServer.Handle, me: Int, nick: String): Store.Account {
    val friend = server.store().createAccount(0).apply { passwd = "secret2"; profile.nick = nick }
    server.store().follow(me, friend.uid)
    server.store().follow(friend.uid, me)
    (URL(server.baseUrl() + "/index.php?action=Login.login&type=2&account=${friend.uid}&passwd=secret2").openConnection() as HttpURLConnection)
        .apply { setRequestProperty("User-Agent", "Android_version=2.1.0;system=14") }.inputStream.readBytes()
    return friend
}

/** In the share-to-friends dialog ([share], the dialog's window), picks [friend] and shares ([shareText]); the card the friend got. */
fun shareToFriend(share: View, friend: Store.Account, shareText: String, shared: String): String {
    check(waitFor(5) { friend.profile.nick in texts(share) }) { texts(share).toString() }
    click(share, friend.profile.nick)
    Host.idle(2)
    click(share, shareText)
    check(waitFor(5) { ShadowToast.getTextOfLatestToast() == shared }) { "not shared" }
    var sent: List<V2TIMMessage> = emptyList()
    waitFor(3) { sent = c2cHistory(friend.uid, 10); sent.isNotEmpty() }
    return String(sent.single().customElem.extension)
}

/** An anchor's living voice room with a fan club ("Moonlight"), a gift catalog of just Rose (10) and Lamp (5), and 100 coins for [me]. */
fun fanClubRoom(store: Store, me: Int): Store.FanClub {
    store.wallet(me).coins = 100
    val anchor = store.createAccount(0).apply { profile.nick = "Luna" }
    store.addRoom(Store.Room(anchor.uid, anchor.uid, "Evening talk", 1, "").apply { living = true })
    store.giftCatalog.clear()
    store.giftCatalog.add(Store.Gift(1, "Rose", 10))
    store.giftCatalog.add(Store.Gift(2, "Lamp", 5))
    return Store.FanClub(anchor.uid, "Moonlight").also { store.fanClubs[it.rid] = it }
}

/** Sends [giftId] to the voice room's owner [anchor] as the room's gift panel does. */
fun sendRoomGift(giftId: Int, anchor: Int, autoJoin: Boolean = false) =
    GiftPanelViewModel2(ChatServiceModule.provide(), ApplicationProvider.getApplicationContext<Application>())
        .sendGiftToTarget(giftId, anchor, GiftRoomKind.ChatRoom, listOf(anchor), 1, autoJoin)

/** Closes the rooms a fresh stand-in opens (the assistant's voice room, Mia's video room), for a test that lists or picks open rooms. */
fun closeSeededRooms(store: Store) = listOf(10000, 10001).forEach { store.roomOf(it).living = false }
