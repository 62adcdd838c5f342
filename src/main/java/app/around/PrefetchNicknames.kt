/*
 * Waits one second, then preloads head images of users from index 9 onward. With nine or fewer
 * users it preloads nothing.
 */
package app.around

import app.preload.ImagePreloader
import kotlinx.coroutines.delay

class PrefetchNicknames(private val users: List<AroundUser>) {
    suspend operator fun invoke() {
        delay(1000L)
        for (i in 9..<users.size) {
            ImagePreloader.preload(users[i].headState.img ?: "")
        }
    }
}
