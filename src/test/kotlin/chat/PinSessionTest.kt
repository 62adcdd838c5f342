package chat

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.km.tim.ui.session.SessionListFragment
import com.quavovo.solrivo.activity.MainActivity
import com.tencent.imsdk.v2.LocalIMServer
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.click
import start.texts
import start.waitFor

/** Message tab: long-pressing a conversation and pinning it ("Chat pin", confirmed) moves it to the top of the list. */
class PinSessionTest : StartTest() {
    @Test
    fun aPinnedConversationLeadsTheList() {
        logInNewAccount()
        val older = server.store().createAccount(0)
        val newer = server.store().createAccount(0)
        val intent = startAndFollow()!!.putExtra("tabPos", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).create().start().postCreate(null).resume().visible().get()
        Host.idle(5)
        for ((peer, text) in listOf(older to "first hello", newer to "second hello")) {
            LocalIMServer.get().sendAs(peer.uid.toString(), V2TIMManager.getMessageManager().createTextMessage(text),
                V2TIMManager.getInstance().loginUser, null, false, null)
            Host.idle(3)
        }
        val recycler = main.findViewById<View>(com.km.tim.R.id.sessionList)!!.let { start.findView(it) { v -> v is RecyclerView } } as RecyclerView
        fun rowOf(text: String) = (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { text in texts(it) }
        fun order() = (0 until recycler.childCount).map { texts(recycler.getChildAt(it)) }
            .mapNotNull { t -> listOf("first hello", "second hello").firstOrNull { it in t } }
        assertTrue(waitFor(5) { order() == listOf("second hello", "first hello") })

        rowOf("first hello").performLongClick()
        Host.idle(1)
        click(org.robolectric.Shadows.shadowOf(main.application).latestPopupWindow.contentView, "Chat pin")
        Host.idle(1)
        fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
            fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val fragment = all(main.supportFragmentManager).filterIsInstance<SessionListFragment>().first()
        val dialog = fragment.childFragmentManager.findFragmentByTag("pinMsgDialog") as DialogFragment
        click(dialog.dialog!!.window!!.decorView, "Confirm")
        assertTrue(order().toString(), waitFor(5) { order() == listOf("first hello", "second hello") })
    }
}
