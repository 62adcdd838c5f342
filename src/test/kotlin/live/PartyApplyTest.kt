package live

import android.Manifest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.Host
import start.click
import start.texts
import start.waitFor

/**
 * A viewer in a room whose anchor takes party applications taps "apply", keeps the video mode and
 * confirms: the server lists the application and the button turns to "applying"; taking it back
 * (and confirming) withdraws it.
 */
class PartyApplyTest : InLiveRoomTest() {
    @Test
    fun aViewerAppliesForAPartySeatAndTakesItBack() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        enterLiveRoom { server.store().roomOf(anchor.uid)!!.partyOpen = true }
        val own = server.store().roomOf(anchor.uid)!!
        val decor = room.window.decorView
        val apply = room.getString(com.km.core.R.string.live_party_apply)
        assertTrue(texts(decor).toString(), waitFor(5) { apply in texts(decor) })

        click(decor, apply)
        val mode = dialogRoot("CalvaRixApplyModeSettingDialogFragment")
        click(mode, room.getString(com.km.core.R.string.save))
        assertTrue(waitFor(5) { own.partyApplies.isNotEmpty() })
        assertEquals(mapOf(session.UserSession.getUid() to 2), own.partyApplies)
        val applying = room.getString(com.km.core.R.string.live_party_applying)
        assertTrue(texts(decor).toString(), waitFor(3) { applying in texts(decor) })

        click(decor, applying)
        Host.idle(1)
        click(ShadowDialog.getLatestDialog().window!!.decorView, room.getString(com.km.core.R.string.confirm))
        assertTrue(waitFor(5) { own.partyApplies.isEmpty() })
        assertTrue(waitFor(3) { apply in texts(decor) })
    }
}
