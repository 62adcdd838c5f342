/*
 * Runnable that hands the stored TextureView to the callback as the small view for the member's
 * user id.
 */
package app.live.ui2

import android.view.TextureView
import app.invite.CallViewCallback

internal class AttachSurfaceRunnable(
    private val callback: CallViewCallback,
    private val view: TextureView,
    private val member: PartyMember,
) : Runnable {
    override fun run() {
        callback.setSmallView(view, member.userId.toLong())
    }
}
