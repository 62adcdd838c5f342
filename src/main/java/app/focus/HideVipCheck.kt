/*
 * Returns true only when the state's check results hold true for HideVip; a null state, null
 * results or a missing entry give false.
 */
package app.focus

import privacy.PrivacyRepository

internal class HideVipCheck(
  private val state: ProfileEditState?,
) : () -> Boolean {
  override fun invoke(): Boolean =
    state?.getCheckResults()?.get(PrivacyRepository.PrivacyOption.HideVip) == true
}
