/*
 * Ignores its argument and posts an AttachSurfaceRunnable to the stored view, so the small-view
 * registration runs later from that view's message queue.
 */
package app.live.ui2

import android.view.TextureView
import app.invite.CallViewCallback

internal class SurfaceAttachCallback(
    private val view: TextureView,
    private val callback: CallViewCallback,
    private val member: PartyMember,
) : (TextureView) -> Unit {
    override fun invoke(it: TextureView) {
        val runnable = AttachSurfaceRunnable(callback, view, member)
        view.post(runnable)
    }
}
