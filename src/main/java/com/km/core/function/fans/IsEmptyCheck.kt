package com.km.core.function.fans

import com.km.core.function.fans.FansContent.FanGroup

/** True while the group has no level yet. */
class IsEmptyCheck( private val group: FanGroup): Function0<Boolean> {
    /**
     * Zero and negative levels both count as having no level.
     */
    override fun invoke(): Boolean {
        return group.level <= 0
    }
}
