/*
 * Holds the carousel's items, the current index and the slide progress offset, which autoScroll
 * advances in an endless loop.
 */
package app.media.ui

import androidx.compose.animation.core.animate
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

class ProfileCarouselState(val properties: ProfileCarouselProperties) {
    var items by mutableStateOf(emptyList<Profile>())

    var offset by mutableFloatStateOf(0f)
        private set
    var index by mutableIntStateOf(0)
        private set
    private val mutatorMutex = MutatorMutex()

    suspend fun autoScroll() {
        // MutatorMutex cancels any autoScroll already running, so only the latest call drives
        // index and offset; the loop ends only when its coroutine is cancelled.
        mutatorMutex.mutate {
            index = 0
            while (true) {
                animate(
                    initialValue = 0f,
                    targetValue = 1f,
                    animationSpec = properties.animationSpec
                ) { value, velocity ->
                    this@ProfileCarouselState.offset = value
                }
                delay(properties.delayTimeMillis)
                // Index keeps growing because the carousel takes it modulo items.size, and the
                // next animate call resets offset to 0.
                index++
            }
        }
    }
}
