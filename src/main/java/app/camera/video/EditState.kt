/*
 * Holds the Compose state for the video editing screen, with fixed speed and frameRate values.
 * resetState returns every mutable field to its starting value.
 */
package app.camera.video

import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import androidx.camera.core.CameraSelector

class EditState {
    val speed: Float = 3F
    val frameRate: Float = 30F
    val filePath = mutableStateOf<String?>(null)
    val thumbnail = mutableStateOf<Bitmap?>(null)
    val selectMode = mutableStateOf(false)
    val playing = mutableStateOf(false)
    val playerState = mutableStateOf(CameraSelector.DEFAULT_BACK_CAMERA)
    val elapsedNanos = mutableStateOf(0L)
    /**
     * Seconds elapsed divided by frameRate; for example, 3,000,000,000 ns gives 3 / 30 = 0.1.
     */
    fun elapsed(): Float {
        return elapsedNanos.value / 1000000000f / frameRate
    }

    fun resetState() {
        filePath.value = null
        thumbnail.value = null
        selectMode.value = false
        playing.value = false
        playerState.value = CameraSelector.DEFAULT_BACK_CAMERA
        elapsedNanos.value = 0
    }
}
