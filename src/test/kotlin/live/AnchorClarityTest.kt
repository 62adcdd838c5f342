package live

import android.app.Application
import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import app.context.AppContextHolder
import app.fans2.VideoResolution
import app.preferences.AppPreferences
import com.km.core.dialog.base.BaseCenterWheelDialog
import com.km.core.model.WheelItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.Host
import start.click
import start.texts
import start.waitFor
import ui.wheel.WheelItemListener

/**
 * Tools > clarity: the anchor's wheel offers 720P, 480P and 360P; picking one closes it and, the anchor being the
 * room channel's broadcaster, sets and keeps the stream's resolution. Needs the landed dialog_wheel layout (its list's
 * layout manager and height).
 */
class AnchorClarityTest : AnchorRoomTest() {
    @Test
    fun theWheelOffersTheClaritiesAndClosesOnAPick() {
        openOwnRoom()
        val wheel = tool(room.getString(com.km.core.R.string.live_clarity_settings), "LiveClarityDialog")!!.requireView()
        Host.idle(1)
        val p480 = "${room.getString(com.km.live.R.string.live_clarity_480)}(480P)"
        assertTrue(texts(wheel).toString(), texts(wheel).containsAll(listOf("${room.getString(com.km.live.R.string.live_clarity_720)}(720P)", p480)))
        click(wheel, p480)
        Host.idle(1)
        assertNull(dialog("LiveClarityDialog"))
        assertEquals(VideoResolution.PX480.ordinal, AppPreferences.getInstance().getInt2("key_live_type_px", -1))
    }
}

/** The centred wheel dialog lists the options it is given; a pick reaches its listener and closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CenterWheelDialogTest {
    @Test
    fun theCentredWheelListsItsOptionsAndReportsThePick() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: WheelItem? = null
        val wheel = BaseCenterWheelDialog()
        wheel.setOptions(listOf(WheelItem(1, "720P", textColor = Color.BLACK), WheelItem(2, "480P", textColor = Color.BLACK)))
        wheel.setListener(object : WheelItemListener {
            override fun onItemSelected(index: Int, item: WheelItem) { picked = item }
        })
        wheel.show(screen.supportFragmentManager, "wheel")
        Host.idle(1)
        val view = wheel.requireView()
        waitFor(10) { texts(view).containsAll(listOf("720P", "480P")) }
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("720P", "480P")))
        click(view, "480P")
        Host.idle(1)
        assertEquals(2, picked?.id)
        assertNull(screen.supportFragmentManager.findFragmentByTag("wheel"))
    }
}
