package profile

import com.quavovo.solrivo.function.user_page.setting.ScoreManageActivity
import com.quavovo.solrivo.function.user_page.setting.SettingActivity
import com.therouter.TheRouter
import org.junit.Assert.assertTrue
import org.junit.Test
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts

/** Job: manage the evaluations I received: the settings' "Score manage" row opens the score page with its close-score switch. */
class ScoreManageTest : StartTest() {
    @Test
    fun theScoreManageRowOpensTheCloseScoreSwitch() {
        logInNewAccount()
        startAndFollow()
        drainStarted()
        TheRouter.build("/setting/home").navigation(app)
        val settings = launchStarted(SettingActivity::class.java, 2)
        click(settings.window.decorView, "Score manage")
        val page = launchStarted(ScoreManageActivity::class.java, 2)
        val shown = texts(page.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Score manage", "Privacy setting close score")))
    }
}
