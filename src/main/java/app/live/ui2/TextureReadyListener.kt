/*
 * Ignores its TextureView argument and posts to the held view's queue, so setBigView later
 * receives that view and the member's userId as a Long.
 */
package app.live.ui2

import android.view.TextureView

import app.invite.CallViewCallback

internal class TextureReadyListener(
    private val view: TextureView,
    private val callback: CallViewCallback,
    private val member: PartyMember,
) : (TextureView) -> Unit {
    override fun invoke(it: TextureView) {
        view.post {
            callback.setBigView(view, member.userId.toLong())
        }
    }
}
