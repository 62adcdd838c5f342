package app.live.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R
import w1.a

object PartyDialogs {
    /**
     * Composable lambdas; invoke only inside composition, where stringResource resolves.
     */
    val cancelApplyDialog = @Composable {
        a(stringResource(R.string.confirm_cancel_apply_party))
    }

    val exitPartyDialog = @Composable {
        a(stringResource(R.string.confirm_exit_party_connect))
    }

    /**
     * Shows the same string as exitPartyDialog.
     */
    val exitPartyDialog2 = @Composable {
        a(stringResource(R.string.confirm_exit_party_connect))
    }
}
