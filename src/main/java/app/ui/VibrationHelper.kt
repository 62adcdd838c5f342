/*
 * Plays one-shot or patterned vibration through one Vibrator taken lazily from the application
 * context. Android O and later use VibrationEffect; earlier versions fall back to a plain
 * millisecond call.
 */
package app.ui

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import app.context.AppContextHolder

/**
 * 震动反馈助手
 */
object VibrationHelper {
    /**
     * This is created on the first vibrate call, so AppContextHolder.context must be set by then.
     */
    private val vibrator by lazy { createVibrator() }

    private fun createVibrator(): Vibrator {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = AppContextHolder.context
                .getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            AppContextHolder.context
                .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    /**
     * The defaults give a 10 ms pulse at amplitude 1, the weakest; before O the amplitude is
     * ignored.
     */
    fun vibrate2(duration: Long = 10, amplitude: Int = 1) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(duration, amplitude))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(duration)
        }
    }

    fun vibratePattern(wave: LongArray) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A repeat index of -1 plays the timings once, without looping.
            vibrator.vibrate(VibrationEffect.createWaveform(wave, -1))
        } else {
            // Before O the pattern is ignored and a fixed 10 ms pulse plays.
            @Suppress("DEPRECATION")
            vibrator.vibrate(10)
        }
    }

}
