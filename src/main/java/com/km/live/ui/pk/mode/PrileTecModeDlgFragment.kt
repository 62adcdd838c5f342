package com.km.live.ui.pk.mode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.design.Theme
import app.media.ui.setDisposeOnDetach
import app.media.ui.throttledClickable
import app.pk.PkState
import app.pk.PkViewModel
import com.km.core.dialog.base.BottomDialogFragment
import com.km.live.R
import com.km.live.ui.pk.invite.PrileTecInviteDlgFragment
import kotlinx.coroutines.launch

/**
 * PK mode picker: start a random match, or invite a friend (PrileTecInviteDlgFragment). The PK
 * config (match count, wins per mode) comes from PkViewModel.
 */
class PrileTecModeDlgFragment : BottomDialogFragment() {

    private val viewModel by viewModels<PkViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            setDisposeOnDetach()
            setContent {
                pkModeScreen(
                    state = viewModel.pkState,
                    onMatch = { viewModel.startMatching() },
                    onInvite = {
                        dismissAllowingStateLoss()
                        PrileTecInviteDlgFragment
                            .newInstance()
                            .show(parentFragmentManager, "PrileTecInviteDlgFragment")
                    },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // startMatching emits once the match request has been made; the picker then closes.
        lifecycleScope.launch {
            viewModel.uiState.collect {
                dismissAllowingStateLoss()
            }
        }
    }
}

@Composable
private fun pkModeScreen(
    state: PkState,
    onMatch: () -> Unit,
    onInvite: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Theme.colors.background,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = stringResource(id = R.string.pk_mode_select),
            style = TextStyle(color = Theme.colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        )
        Text(
            text = stringResource(id = R.string.pk_match_people_num) + " " + state.text,
            style = TextStyle(color = Theme.colors.textPrimary.copy(alpha = 0.5f), fontSize = 12.sp)
        )
        pkModeItem(
            title = stringResource(id = R.string.pk_mode_match),
            wins = state.matchWin,
            loading = state.loading,
            onClick = onMatch,
        )
        pkModeItem(
            title = stringResource(id = R.string.pk_mode_invite),
            wins = state.inviteWin,
            loading = false,
            onClick = onInvite,
        )
    }
}

@Composable
private fun pkModeItem(
    title: String,
    wins: Int,
    loading: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(
                color = Theme.colors.textPrimary.copy(alpha = 0.06f),
                shape = RoundedCornerShape(12.dp)
            )
            // A match in progress ignores further taps.
            .throttledClickable(enabled = !loading) { onClick() }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = TextStyle(color = Theme.colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        )
        Box(contentAlignment = Alignment.Center) {
            if (loading) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            } else {
                Text(
                    text = stringResource(id = R.string.pk_win) + " " + wins,
                    style = TextStyle(color = Theme.colors.textPrimary.copy(alpha = 0.5f), fontSize = 12.sp)
                )
            }
        }
    }
}
