/*
 * Supplies a new LoginEventListener as the RoomStateListener that routes room events into
 * LoginManager2.
 */
package app.login

import app.live3.RoomStateListener

fun create(): RoomStateListener {
    return LoginEventListener()
}
