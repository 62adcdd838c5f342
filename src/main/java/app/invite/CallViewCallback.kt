/*
 * Declares call-view events as interface methods with empty default bodies, so an implementer
 * overrides only the events it handles.
 */
package app.invite

import android.view.TextureView
import app.live.ui2.PartyType

interface CallViewCallback {
    fun onPrepare() {}
    fun onRelease() {}

    fun onModeChanged(status: Boolean, w: Int, h: Int, mirror: Boolean, mode: PartyType) {
    }

    fun onShow() {}
    /**
     * Both view setters pair a TextureView with a Long uid, while the state classes store Int ids.
     */
    fun setBigView(big: TextureView, uid: Long) {}
    fun onHide() {}
    fun onResume() {}
    fun onSeatChanged(seat: Int) {}
    fun onIndexChanged(index: Int) {}
    fun onSpeakerChanged(speaker: Int?) {}
    fun setSmallView(small: TextureView, uid: Long) {}
    fun onMicStateChanged(index: Int, on: Boolean) {}
    fun onVolumeChanged(volume: Int) {}
}
