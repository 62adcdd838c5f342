package app.userhead

import app.exitdialog.FamilyPanel.JoinState
import com.km.core.model.UserInfo

/** Avatar helpers under one name, next to the [UserHead] composables. */
object UserHeadAvatar {

    /** Circle shape, default placeholders, no pendant. */
    val defaultProperties: UserHeadProperties
        get() = app.userhead.defaultProperties

    fun toHeadState(user: UserInfo): UserHeadState = user.toHeadState()

    fun toFamilyState(user: UserInfo): JoinState = user.toFamilyState()

    /** The user's head image in the given size, with the pendant (see [toHeadState]). */
    fun getAvatarUrl(user: UserInfo, size: HeadSize): UserHeadState = user.toHeadState(size)
}
