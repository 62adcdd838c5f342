package chat

import com.quavovo.solrivo.activity.MainActivity
import com.tencent.imsdk.v2.LocalIMServer
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.Host
import start.StartTest
import start.click
import start.drainStarted
import start.texts
import start.waitFor

/** A flash-dating invite (IM notice type 109 from the system account) pops up over the main screen with the inviter; "Go to chat" opens their page. */
class DatingInviteTest : StartTest() {
    @Test
    fun theInvitePopsUpAndLeadsToTheInvitersPage() {
        logInNewAccount()
        val her = server.store().createAccount(0)
        Robolectric.buildActivity(MainActivity::class.java, startAndFollow()).setup()
        Host.idle(3)
        val notice = """{"type":109,"body":"","info":{"uid":${her.uid},"nick":"${her.profile.nick}","avatar":"","distance":1200,"find_type":"Dating"}}"""
        LocalIMServer.get().sendAs("10000", V2TIMManager.getMessageManager().createCustomMessage(null, "system", notice.toByteArray()),
            V2TIMManager.getInstance().loginUser, null, false, null)
        fun shown() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        assertTrue("no invite", waitFor(5) { shown()?.let { her.profile.nick in texts(it) } == true })
        drainStarted()
        click(shown()!!, app.getString(com.km.core.R.string.go_to_chat))
        Host.idle(2)
        val next = shadowOf(app).nextStartedActivity!!
        assertEquals("com.quavovo.solrivo.function.user_page.UserPageActivity", next.component?.className)
        assertEquals(her.uid.toString(), next.extras!!.get("uid").toString())
    }
}
