/*
 * Singleton receiver for changes to a room's title and microphone state.
 */
package app.live3

import com.therouter.inject.Singleton

@Singleton
interface RoomStateListener {
    fun onTitleChanged(title:String)
    fun onMicStateChanged(enable: Boolean)
}
