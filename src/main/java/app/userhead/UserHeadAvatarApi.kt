package app.userhead

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.exitdialog.FamilyPanel.JoinState
import com.km.core.model.UserInfo

/** Avatar helpers under one name, next to the [UserHeadAvatar] composables. */
object UserHeadAvatar {

    /** Circle shape, default placeholders, no pendant. */
    val defaultProperties: UserHeadProperties
        get() = app.userhead.defaultProperties

    fun toHeadState(user: UserInfo): UserHeadState = user.toHeadState()

    fun toFamilyState(user: UserInfo): JoinState = user.toFamilyState()

    /** The user's head image in the given size, with the pendant (see [toHeadState]). */
    fun getAvatarUrl(user: UserInfo, size: HeadSize): UserHeadState = user.toHeadState(size)
}

/** A user's avatar (with pendant when the properties allow it); see [UserHead]. */
@Composable
fun UserHeadAvatar(
    modifier: Modifier = Modifier,
    properties: UserHeadProperties = defaultProperties,
    state: UserHeadState? = null,
) {
    UserHead(modifier, properties, state)
}

/** An avatar from an image URL only; see [UserHeadByUrl]. */
@Composable
fun UserHeadAvatar(
    modifier: Modifier = Modifier,
    properties: UserHeadProperties = defaultProperties,
    url: String?,
) {
    UserHead(modifier, properties, UserHeadState(url))
}
