/*
 * Composable lambdas that each show one confirmation text from string resources, one for
 * cancelling a party application and two for exiting a party connection.
 */
package app.live.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R
import androidx.compose.material3.Text

object PartyDialogs {
    val cancelApplyDialog = @Composable {
        Text(stringResource(R.string.confirm_cancel_apply_party))
    }

    val exitPartyDialog = @Composable {
        Text(stringResource(R.string.confirm_exit_party_connect))
    }

    /**
     * Shows the same string resource as exitPartyDialog.
     */
    val exitPartyDialog2 = @Composable {
        Text(stringResource(R.string.confirm_exit_party_connect))
    }
}
