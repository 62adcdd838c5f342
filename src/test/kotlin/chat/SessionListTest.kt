package chat

import android.view.View
import com.quavovo.solrivo.activity.MainActivity
import com.tencent.imsdk.v2.LocalIMServer
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.texts

/** The message tab lists the conversation a peer opened with a message. */
class SessionListTest : StartTest() {
    @Test
    fun aPeersMessageShowsInTheMessageTab() {
        logInNewAccount()
        val peer = server.store().createAccount(0)
        val intent = startAndFollow()!!.putExtra("tabPos", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).create().start().postCreate(null).resume().visible().get()
        Host.idle(5)
        LocalIMServer.get().sendAs(peer.uid.toString(), V2TIMManager.getMessageManager().createTextMessage("hello there"),
            V2TIMManager.getInstance().loginUser, null, false, null)
        Host.idle(5)
        val list = main.findViewById<View>(com.km.tim.R.id.sessionList)!!
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf(peer.uid.toString(), "hello there")))
    }
}
