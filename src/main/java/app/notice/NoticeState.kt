/*
 * Holds two nullable notices in Compose snapshot state, so composables that read primary or
 * secondary recompose whenever either one is reassigned.
 */
package app.notice

import androidx.compose.runtime.mutableStateOf
import app.barrage2.NoticeInfo

class NoticeState {
    private val secondaryState = mutableStateOf<NoticeInfo?>(null)
    private val primaryState = mutableStateOf<NoticeInfo?>(null)
    var primary: NoticeInfo?
        get() = primaryState.value
        set(value) {
            primaryState.value = value
        }
    var secondary
        get() = secondaryState.value
        set(value) {
            secondaryState.value = value
        }
}
