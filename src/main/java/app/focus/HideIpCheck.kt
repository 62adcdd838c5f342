/*
 * True only when the profile's check results map HideIp to true.
 */
package app.focus

import privacy.PrivacyRepository.PrivacyOption

class HideIpCheck(
    private val profile: ProfileEditState,
) {
    fun isHidden(): Boolean = profile.getCheckResults()[PrivacyOption.HideIp] == true
}
