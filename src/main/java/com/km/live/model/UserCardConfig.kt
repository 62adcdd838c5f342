/*
 * Holds on/off flags for the actions a user card offers. build() sets them for a target user, and
 * the flags stay mutable for later changes.
 */
package com.km.live.model

import java.io.Serializable
import session.UserSession

data class UserCardConfig(
    var isShowFocus: Boolean = true,
    var isShowSendMsg: Boolean = true,
    var isShowNoSpeaking: Boolean = false,
    var isShowBlack: Boolean = false,
    var isShowReport: Boolean = true,
    var isShowSetManager:Boolean =false

) : Serializable {

    companion object {

        // On one's own card, hide follow, message and report
        fun build(toUserId: Int): UserCardConfig {
            val config = UserCardConfig()
            // The check uses the uid from UserSession. For any other user, all defaults remain, so
            // mute, block and set-manager stay off.
            if (toUserId == UserSession.getUid()) {
                config.isShowFocus = false
                config.isShowSendMsg = false
                config.isShowReport = false
            }
            return config
        }

        /**
         * Same as the no-argument constructor, with no check against the session user.
         */
        fun createDefaultConfig(): UserCardConfig {
            return UserCardConfig()
        }
    }

}
