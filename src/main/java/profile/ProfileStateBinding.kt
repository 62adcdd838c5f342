package profile

import app.chat.nick.toNickState
import app.exitdialog.FamilyPanel
import app.focus.ProfileEditState
import app.focus2.FocusManager
import app.user.level.toUserLevelState
import app.userhead.toHeadState
import com.km.core.model.UserInfo
import com.km.core.model.getFamilyRoleType
import com.km.core.model.isInFamily
import com.km.core.model.getPrivacySettingByType
import privacy.PrivacyRepository
import user.achievement.toAchievementState

/**
 * Copies the fetched user into the user page state: uid, background cover, avatar, nick, level,
 * achievement, MCN info, fans count, live state, family, the user's privacy options and the follow
 * relation with them.
 */
fun ProfileEditState.bindUserInfo(info: UserInfo) {
    setTabIndex(info.uid)
    setTitle(info.cover)
    setSelectedTags(info.toHeadState())
    setProfileData(info.toNickState())
    setSelectedFilter(info.toUserLevelState())
    setSelectedImage(info.toAchievementState())
    setMcnInfo(info.mcnInfo)
    setMinHeight(info.fansNum)
    // Whether the user is live, the voice room they are on a mic in and the uid of the live they
    // are connected to (UserPageFragment.onRetry enters one of them); a missing extInfo keeps them.
    info.extInfo?.let {
        setSubscribed(it.isLiving)
        setSelectedAge(it.isMic)
        setPhotoCount(it.isLiveConnector)
    }
    setInviteStatus(
        if (info.isInFamily()) {
            FamilyPanel.FamilyTagUiState(info.fid.toString(), info.familyName, info.getFamilyRoleType())
        } else {
            null
        }
    )
    PrivacyRepository.PrivacyOption.entries.forEach {
        getCheckResults()[it] = info.getPrivacySettingByType(it)
    }
    onPageSelected(info.uid)
}

/**
 * Reads the follow relation with uid from FocusManager's cache into the state, e.g. after a
 * follow or unfollow event.
 */
fun ProfileEditState.onPageSelected(uid: Int) {
    setFocusState(
        when (FocusManager.getFocusState(uid)) {
            FocusManager.FocusState.EACH_FOCUS -> ProfileEditState.FocusState.EachFocus
            FocusManager.FocusState.I_FOCUS_HIM -> ProfileEditState.FocusState.Focus
            FocusManager.FocusState.HE_FOCUS_ME -> ProfileEditState.FocusState.BeFocused
            FocusManager.FocusState.EACH_NO_FOCUS -> ProfileEditState.FocusState.None
        }
    )
}
