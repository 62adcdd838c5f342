/*
 * Holds Compose-observable quick-snap screen state on top of LoadStateHolder's load state. count
 * starts at 1, total at 0, and input is empty.
 */
package app.moment.ui2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.loadstate.LoadStateHolder

class QuickSnapViewModel : LoadStateHolder() {
    var count by mutableIntStateOf(1)
    var total by mutableIntStateOf(0)
    var inputText by mutableStateOf("")
    val items = mutableStateListOf<QuickSnapUserState>()
}
