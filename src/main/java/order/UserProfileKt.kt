/*
 * Extensions that read privacy flags from the settings bitmask and wrap level fields into state
 * objects, using 0 or empty text for null.
 */
package order

import app.guard.GuardLevelState
import app.user.level.UserLevelState
import privacy.PrivacyRepository

fun UserProfile.hasSetting(type: PrivacyRepository.PrivacyOption): Boolean {
    val settings: Int? = settings
    if (settings == null) {
        return false
    }
    // Example: settings 5 (binary 101) with ordinal 2 gives true, and with ordinal 1 gives false.
    return ((settings ushr type.ordinal) and 1) == 1
}

fun UserProfile.toGuardInfo(): GuardLevelState {
    return GuardLevelState(level = guardLv ?: 0)
}

fun UserProfile.toSingerTitleInfo(): UserLevelState {
    return UserLevelState(levelTitle = singerTitle ?: "", level = singerTitleLv ?: 0)
}
