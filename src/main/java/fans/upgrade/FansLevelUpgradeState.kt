/*
 * Carries the level number and privilege icons the upgrade dialog displays.
 */
package fans.upgrade

import com.km.core.function.fans.WelviLioBenefitPanel

data class FansLevelUpgradeState(
    val level: Int,
    val privilegeList: List<WelviLioBenefitPanel.WelviLioIcon>
)
