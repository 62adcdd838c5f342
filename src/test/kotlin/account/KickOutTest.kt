package account

import com.km.login.ui.LoginActivity
import com.quavovo.solrivo.activity.MainActivity
import com.tencent.imsdk.v2.LocalIMServer
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor

/** A kick-out notice (IM custom type 101 from the system account) ends the session: the login screen opens and says why. */
class KickOutTest : StartTest() {
    @Test
    fun aKickOutNoticeOpensLoginWithItsTip() {
        logInNewAccount()
        Robolectric.buildActivity(MainActivity::class.java, startAndFollow()).setup()
        Host.idle(3)
        drainStarted()
        val notice = """{"type":101,"body":""}"""
        LocalIMServer.get().sendAs("10000", V2TIMManager.getMessageManager().createCustomMessage(null, "system", notice.toByteArray()),
            V2TIMManager.getInstance().loginUser, null, false, null)
        val login = launchStarted(LoginActivity::class.java, 3)
        assertTrue(login.intent.getBooleanExtra("kick_out", false))
        val tip = app.getString(com.km.solrivo.R.string.kick_out_tips)
        val shown = { login.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().firstOrNull()?.dialog?.window?.decorView }
        assertTrue(waitFor(3) { shown()?.let { tip in texts(it) } == true })
        assertTrue(session.UserSession.getToken().isNullOrEmpty())
    }
}
