/*
 * Keeps one process-wide BeautyOptions object, filled at creation from saved values keyed
 * "key_beauty_option_live" plus the option index, with BeautyEffectItem defaults as fallback.
 * setOption only edits this local object, while updateOption also sends the whole object through
 * setBeautyOptions(true, ...), so a change takes effect there only once updateOption runs.
 */
package app.beauty

import app.preferences.AppPreferences
import com.km.core.model.BeautyEffectItem
import io.agora.rtc2.video.BeautyOptions
import servicehub.ServiceHolder

class BeautyOptionsHolder private constructor() {
    companion object {
        @JvmStatic
        val instance: BeautyOptionsHolder by lazy { BeautyOptionsHolder() }
    }

    private val options: BeautyOptions by lazy { BeautyOptions() }

    init {
        // Option 0 is skipped; the rest are restored from the saved live values.
        for(i in 1 until BeautyEffectItem.EFFECT_OPTION.values().size)
            setOption(i, AppPreferences.getInstance().getFloat2("key_beauty_option_live" + i, BeautyEffectItem.getBeautyOptionValue(i)))
    }

    fun updateOption(optIndex: Int, value: Float) {
        setOption(optIndex, value)
        // The full options object is sent, so values changed earlier through setOption alone go
        // out with it.
        ServiceHolder.getService().setBeautyOptions(true, options)
    }

    /**
     * The index is matched against EFFECT_OPTION ordinals; any other index, such as 0, leaves the
     * options unchanged.
     */
    fun setOption(optIndex: Int, value: Float) {
        if (optIndex == BeautyEffectItem.EFFECT_OPTION.lighteningLevel.ordinal) {
            options.lighteningLevel = value
        } else if (optIndex == BeautyEffectItem.EFFECT_OPTION.smoothnessLevel.ordinal) {
            options.smoothnessLevel = value
        }else if (optIndex == BeautyEffectItem.EFFECT_OPTION.rednessLevel.ordinal) {
            options.rednessLevel = value
        }else if (optIndex == BeautyEffectItem.EFFECT_OPTION.sharpnessLevel.ordinal) {
            options.sharpnessLevel = value
        }
    }
}
