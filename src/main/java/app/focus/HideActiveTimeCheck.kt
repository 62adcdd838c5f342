/*
 * True only when the profile's check results map HideActiveTime to true.
 */
package app.focus

import privacy.PrivacyRepository.PrivacyOption

class HideActiveTimeCheck(
    private val profile: ProfileEditState?,
) {
    fun isHidden(): Boolean = profile?.getCheckResults()?.get(PrivacyOption.HideActiveTime) == true
}
