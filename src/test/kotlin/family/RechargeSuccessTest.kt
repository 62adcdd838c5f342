package family

import com.km.core.dialog.RechargeSuccessDialogFragment
import com.quavovo.solrivo.activity.MainActivity
import com.tencent.imsdk.v2.LocalIMServer
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
import start.StartTest
import start.texts
import start.waitFor

/**
 * After a payment the server's recharge notice (IM custom message type 102) shows the recharge-success
 * prompt over the open screen, with what was bought: "name xN" for counted items, "name days" for timed ones.
 */
class RechargeSuccessTest : StartTest() {
    @Test
    fun aRechargeNoticeShowsWhatWasBought() {
        logInNewAccount()
        val main = Robolectric.buildActivity(MainActivity::class.java, startAndFollow()).create().start().postCreate(null).resume().visible().get()
        Host.idle(3)
        val notice = """{"type":102,"body":"Recharge done","info":{"items":[""" +
            """{"name":"Rose","num":"3","img":"","reward":1},{"name":"VIP","days":"7 days","img":"","reward":0}]}}"""
        LocalIMServer.get().sendAs("10000", V2TIMManager.getMessageManager().createCustomMessage(null, "recharge", notice.toByteArray()),
            V2TIMManager.getInstance().loginUser, null, false, null)
        val tag = "RechargeSuccessDialogFragment"
        assertTrue(waitFor(5) { main.supportFragmentManager.findFragmentByTag(tag) != null })
        Host.idle(1)
        val dialog = main.supportFragmentManager.findFragmentByTag(tag) as RechargeSuccessDialogFragment
        val shown = texts(dialog.requireDialog().window!!.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Recharge done", "Rose x3", "VIP 7 days")))
    }
}
