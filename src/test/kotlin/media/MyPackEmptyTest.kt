package media

import android.view.View
import android.widget.TextView
import com.km.core.view.EmptyView
import com.quavovo.solrivo.activity.MyPackActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import router.AppRouter
import start.Host
import start.StartTest
import start.drainStarted
import start.launchStarted

/** Rule of the backpack: an empty backpack answer shows the "no pack gift" empty view instead of a grid. */
class MyPackEmptyTest : StartTest() {
    @Test
    fun anEmptyBackpackShowsTheEmptyView() {
        logInNewAccount()
        startAndFollow()
        drainStarted()

        AppRouter.navigate(app, "/app/myPack")
        val pack = launchStarted(MyPackActivity::class.java)
        Host.idle(5)

        val empty = pack.findViewById<EmptyView>(com.km.solrivo.R.id.nodata)!!
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(pack.getString(com.km.solrivo.R.string.no_pack_gift),
            empty.findViewById<TextView>(com.km.core.R.id.layout_no_data_text)!!.text.toString())
    }
}
