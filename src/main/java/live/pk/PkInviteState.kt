/*
 * Holds the PK panel's Compose-observed state: the do-not-disturb flag and whether an update is in
 * flight.
 */
package live.pk

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.loadstate.LoadStateHolder

class PkInviteState : LoadStateHolder() {

    var notDisturb by mutableStateOf(
        false
    )
    var submitting by mutableStateOf(
        false
    )
}
