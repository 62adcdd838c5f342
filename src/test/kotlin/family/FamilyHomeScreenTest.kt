package family

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.km.core.function.family.home.FamilyHomeActivity
import app.util.UserManager
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import stub.backend.Store

/** A member opens his family's home page from the route the mine page uses (/family/home_page). */
class FamilyHomeScreenTest : StartTest() {
    @Test
    fun theHomePageShowsTheFamily() {
        logInNewAccount()
        val me = server.store().account(UserManager.getInstance().userInfo.uid)
        startAndFollow()
        val owner = server.store().createAccount(0).apply { profile.nick = "Ann" }
        val family = Store.Family(owner.uid, "Tigers", "", owner.uid)
        server.store().addFamily(family)
        family.members[me.uid] = System.currentTimeMillis() / 1000
        TheRouter.build("/family/home_page").withString("fid_key", family.fid.toString()).navigation(app)
        Host.idle(2)
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.last()
        assertEquals(FamilyHomeActivity::class.java.name, intent.component?.className)
        val home = Robolectric.buildActivity(FamilyHomeActivity::class.java, intent).setup().get()
        Host.idle(5)
        val texts = texts(home)
        assertTrue(texts.toString(), "Tigers" in texts)
        assertTrue(texts.toString(), texts.any { it.contains(family.fid.toString()) })
    }

    private fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(view: View) {
            if (view is ViewRootForTest) {
                view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { node ->
                    node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
                }
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
