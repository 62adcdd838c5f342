/*
 * Maps the wink-cooldown state to a permission, reading it on each call: true yields AllowWink and
 * false yields DisallowWink.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.runtime.State

internal class WinkStateProvider(
    private val winkCooldown: State<Boolean>
) : () -> WinkPermission {

    override fun invoke(): WinkPermission {
        return if (winkCooldown.value) {
            WinkPermission.AllowWink
        } else {
            WinkPermission.DisallowWink
        }
    }

}
