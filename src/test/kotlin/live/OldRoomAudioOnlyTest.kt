package live

import JNI.pack.LiveRoomJNI
import android.app.Application
import android.os.Looper
import app.io.RtcStreamManager
import com.quavovo.solrivo.live.views.RendererLayout
import org.robolectric.Shadows.shadowOf
import servicehub.ServiceHolder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.quavovo.solrivo.live.bean.IpConfig
import com.quavovo.solrivo.live.dialog.LiveMoreFuncDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import session.UserSession
import settings.LiveSettings
import start.BackendTest
import start.click
import start.texts
import viewmodel.ViewStoreOwner
import vo.LiveViewModel

/**
 * A viewer of the older live room turns its audio-only mode on from the function sheet
 * (LiveMoreFuncDialog): the setting is kept, the room's view model hears it, and the item then
 * offers the video mode back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldRoomAudioOnlyTest : BackendTest() {

    @Test
    fun aViewerTurnsAudioOnlyOn() {
        val me = logInNewAccount { profile.nick = "Viewer" }
        LiveRoomJNI.init(UserSession.getToken(), "", me.uid, "Viewer", IpConfig(), IpConfig())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(com.km.solrivo.R.style.AppTheme) }.setup().get()
        val sheet = LiveMoreFuncDialog().also { it.showNow(activity.supportFragmentManager, "more") }
        val root = sheet.requireDialog().window!!.decorView
        val audio = activity.getString(com.km.solrivo.R.string.live_audio_mode)
        idleUntil { audio in texts(root) }
        click(root, audio)
        assertTrue(LiveSettings.get().isAudioMode())
        assertEquals(true, ViewModelProvider(ViewStoreOwner.getInstance())[LiveViewModel::class.java].getAudioModeLiveData().value)
        val video = activity.getString(com.km.solrivo.R.string.live_video_mode)
        idleUntil { video in texts(root) }
        assertTrue(texts(root).toString(), video in texts(root))
    }
}

/** The older live room's video (RendererLayout) stops hearing the media engine once its screen is closed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldRoomRendererTest : BackendTest() {

    @Test
    fun aClosedRoomLeavesNoEngineListener() {
        val me = logInNewAccount { profile.nick = "Viewer" }
        LiveRoomJNI.init(UserSession.getToken(), "", me.uid, "Viewer", IpConfig(), IpConfig())
        val handlers = RtcStreamManager::class.java.getDeclaredField("handlers")
            .apply { isAccessible = true }.get(ServiceHolder.getService()) as Collection<*>
        val before = handlers.size
        val room = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(com.km.solrivo.R.style.AppTheme) }.setup()
        val renderer = RendererLayout(room.get())
        room.get().setContentView(renderer)
        renderer.observeState()
        assertEquals(before + 1, handlers.size)
        room.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, handlers.size)
    }
}
