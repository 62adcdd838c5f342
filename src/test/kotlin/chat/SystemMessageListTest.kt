package chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import circle.interact.SystemMsgListActivity
import com.quavovo.solrivo.activity.MainActivity
import com.tencent.imsdk.v2.LocalIMServer
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.findView
import start.launchStarted
import start.texts
import start.waitFor

/** A system notice (IM custom type 100 from the system account) shows in the message tab's system row, which opens the system-message list showing it. */
class SystemMessageListTest : StartTest() {
    @Test
    fun aSystemNoticeShowsInTheSystemRowAndItsList() {
        logInNewAccount()
        val intent = startAndFollow()!!.putExtra("tabPos", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).create().start().postCreate(null).resume().visible().get()
        Host.idle(5)
        val notice = """{"type":100,"body":"Your report has been handled"}"""
        LocalIMServer.get().sendAs("10000", V2TIMManager.getMessageManager().createCustomMessage(null, "system", notice.toByteArray()),
            V2TIMManager.getInstance().loginUser, null, false, null)
        val sessions = main.findViewById<View>(com.km.tim.R.id.sessionList)!!
        assertTrue(texts(sessions).toString(), waitFor(5) { "Your report has been handled" in texts(sessions) })
        drainStarted()
        click(sessions, "Your report has been handled")
        val list = launchStarted(SystemMsgListActivity::class.java)
        val recycler = findView(list.window.decorView) { it is RecyclerView } as RecyclerView
        assertTrue(texts(recycler).toString(), waitFor(5) { "Your report has been handled" in texts(recycler) })
    }
}
