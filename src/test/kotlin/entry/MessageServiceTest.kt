package entry

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.quavovo.solrivo.activity.MainActivity
import com.quavovo.solrivo.group.service.HSingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest

/**
 * The local service (HSingService): a resumed screen starts and binds it, and while it runs
 * an outgoing call mutes the music stream.
 */
class MessageServiceTest : StartTest() {
    @Test
    fun aResumedScreenStartsTheServiceAndAnOutgoingCallMutesMusic() {
        // the system creates the service for the first bind and hands its binder to the app
        val service = Robolectric.buildService(HSingService::class.java).create().get()
        val intent = Intent(app, HSingService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
        logInNewAccount()
        Robolectric.buildActivity(MainActivity::class.java, startAndFollow()).setup()
        Host.idle(2)
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component?.className }.toList()
        assertTrue(started.toString(), HSingService::class.java.name in started)
        assertTrue(shadowOf(app).boundServiceConnections.isNotEmpty())

        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC))
        app.sendBroadcast(Intent(Intent.ACTION_NEW_OUTGOING_CALL))
        Host.idle(1)
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC))
        service.onDestroy()
    }
}
