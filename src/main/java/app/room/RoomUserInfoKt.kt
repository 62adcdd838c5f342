/*
 * Extension functions turn one room user record into four separate models: a family tag, a
 * UserProfile, an avatar state and a nick state. Each builds a new object only from the record's
 * own fields, so they can be called in any order.
 */
package app.room

import app.chat.nick.SpecialBackgroundConfig
import app.chat.nick.UserNickState
import app.exitdialog.FamilyPanel
import app.theme.ColorHelper
import app.userhead.UserHeadState
import order.UserProfile

/**
 * Convert RoomUserInfoNetBean to FamilyPanel.FamilyTagUiState.
 * Returns null if user has no family.
 */
fun RoomUserInfoNetBean.toRoomMember(): FamilyPanel.FamilyTagUiState? {
    // A null or "0" family id, or a fastatus of 0, means the user gets no family tag; past this
    // check fid is non-null.
    if (fid == null || fid == "0" || fastatus == 0) return null
    // A fatype of 1 maps to deputy patriarch and 2 to patriarch; any other value, 0 included,
    // gives a regular member.
    val role = when (fatype) {
        1 -> FamilyPanel.Role.DeputyPatriarch
        2 -> FamilyPanel.Role.Patriarch
        else -> FamilyPanel.Role.RegularMember
    }
    // A missing family name becomes an empty string rather than dropping the tag.
    return FamilyPanel.FamilyTagUiState(fid, familyName ?: "", role)
}

/**
 * Convert RoomUserInfoNetBean to UserProfile.
 */
fun RoomUserInfoNetBean.toUserProfile(): UserProfile {
    return UserProfile().also {
        it.uid = uid
        it.role = role
        it.anchorLv = anchorLv
        it.singerTitle = singerTitle
        it.singerTitleLv = singerTitleLv
        it.ap_url = apUrl
        it.birthday = birthday
        it.headImg = headImg
        it.nick = nick
        it.settings = settings
        it.status = status
        it.vipLevel = vipLevel
        it.height = height
        it.weight = weight
        it.guardLv = guardLv
    }
}

/**
 * Convert RoomUserInfoNetBean to UserHeadState for HeadView rendering.
 */
fun RoomUserInfoNetBean.toAvatarInfo(): UserHeadState {
    return UserHeadState(img = this.headImg, pendantUrl = this.apUrl)
}

/**
 * Extract nick display info, with the special nick background when requested and configured.
 */
fun RoomUserInfoNetBean.toDisplayInfo(
    isSpecialNick: Boolean = false
): UserNickState {
    // If either cnUrl or cnColor is null or empty, the nick stays plain even when isSpecialNick is
    // true.
    val config = if (isSpecialNick
        && !this.cnUrl.isNullOrEmpty()
        && !this.cnColor.isNullOrEmpty()) {
        SpecialBackgroundConfig(this.cnUrl, ColorHelper.parseColor(this.cnColor))
    } else null
    return UserNickState(nick = this.nick, config = config)
}
