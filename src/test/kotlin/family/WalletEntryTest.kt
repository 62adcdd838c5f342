package family

import android.content.Intent
import com.quavovo.solrivo.activity.PaymentWebActivity
import com.quavovo.solrivo.activity.StartWalletActivity
import com.quavovo.solrivo.activity.WalletActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest

/** /app/StartWallet: outside audit mode (the server's isAudit is not 1) the web recharge page opens. */
class WalletEntryTest : StartTest() {
    @Test
    fun startWalletOpensTheRechargePage() {
        logInNewAccount()
        startAndFollow()
        while (shadowOf(app).nextStartedActivity != null) Unit
        val start = Robolectric.buildActivity(StartWalletActivity::class.java, Intent(app, StartWalletActivity::class.java)).setup().get()
        Host.idle(1)
        assertTrue(start.isFinishing)
        assertEquals(PaymentWebActivity::class.java.name, shadowOf(start).nextStartedActivity?.component?.className)
    }
}

/** In audit mode (isAudit 1 from configure.get) the same entry opens the native wallet. */
class AuditWalletEntryTest : StartTest() {
    @Test
    fun inAuditModeStartWalletOpensTheNativeWallet() {
        server.store().config().isAudit = 1
        logInNewAccount()
        startAndFollow()
        while (shadowOf(app).nextStartedActivity != null) Unit
        val start = Robolectric.buildActivity(StartWalletActivity::class.java, Intent(app, StartWalletActivity::class.java)).setup().get()
        Host.idle(1)
        assertEquals(WalletActivity::class.java.name, shadowOf(start).nextStartedActivity?.component?.className)
    }
}
