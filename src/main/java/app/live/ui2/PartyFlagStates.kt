package app.live.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Reads and writes of the party panel's flag states, called by its click and check lambdas
// (ClearFlagAction, ClearFlagAndStopAction, ClearFlagCallback, OrFlagCheck, OrStateCheck).

internal fun setApplyDialogFlag(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

internal fun isFlagStateSet(flag: State<Boolean>): Boolean = flag.value

internal fun isSetIconVisible(flag: State<Boolean>): Boolean = flag.value
