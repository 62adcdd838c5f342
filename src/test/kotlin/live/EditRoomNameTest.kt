package live

import android.view.View
import app.live3.LiveRoomController
import app.userhead.UserHeadState
import com.km.live.ui.room.LiveRoomActivity
import com.km.live.ui.setting.LiveSettingEditorActivity
import com.km.live.view.LiveTopView
import com.quavovo.solrivo.activity.MainActivity
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import session.UserSession
import start.Host
import start.StartTest
import start.drainStarted
import start.findView
import start.texts
import stub.backend.Store

/** The anchor taps their avatar in their live room (/live/setting), types a new room name and confirms: the server renames the room. */
class EditRoomNameTest : StartTest() {
    @Test
    fun anchorRenamesTheRoomFromTheAvatar() {
        logInNewAccount()
        val main = startAndFollow()!!
        Robolectric.buildActivity(MainActivity::class.java, main).create().start().postCreate(null).resume()
        Host.idle(3)
        drainStarted()
        val me = UserSession.getUid()
        val own = Store.Room(me, me, "My show", 0, "")
        server.store().addRoom(own)
        TheRouter.get(LiveRoomController::class.java)!!.gotoLive(me)
        Host.idle(3)
        val room = Robolectric.buildActivity(LiveRoomActivity::class.java, shadowOf(app).nextStartedActivity)
            .create().start().postCreate(null).resume().get()
        Host.idle(5)

        (findView(room.window.decorView) { it is LiveTopView } as LiveTopView).binding.hostAvatar.onClick(UserHeadState(""))
        Host.idle(2)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(LiveSettingEditorActivity::class.java.name, next?.component?.className)
        val editor = Robolectric.buildActivity(LiveSettingEditorActivity::class.java, next).setup().get()
        val shown = texts(editor.window.decorView)
        editor.findViewById<android.widget.EditText>(com.km.live.R.id.editText)!!.setText("Night talk")
        editor.findViewById<View>(com.km.live.R.id.tvConfirm)!!.performClick()
        Host.idle(3)
        assertEquals(shown.toString(), "Night talk", own.name)
        assertTrue(editor.isFinishing)
    }
}
