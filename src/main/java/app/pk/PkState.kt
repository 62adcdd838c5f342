/*
 * Compose snapshot state for the PK screen; each write recomposes whatever reads the field, so
 * PkViewModel can set fields directly.
 */
package app.pk

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class PkState {
    var text by mutableStateOf("")
    var matchWin by mutableIntStateOf(0)
    var inviteWin by mutableIntStateOf(0)
    var loading by mutableStateOf(false)
}
