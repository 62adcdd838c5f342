/*
 * Bridges room events to login: any mic state change logs out, and a title change is sent as the
 * device token.
 */
package app.login

import app.live3.RoomStateListener

class LoginEventListener: RoomStateListener {
    override fun onMicStateChanged(isMicGranted: Boolean) {
        LoginManager2.logout()
    }

    override fun onTitleChanged(title: String) {
        LoginManager2.updateDeviceToken(title)
    }
}
