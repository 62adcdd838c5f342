/*
 * Renders an account settings screen: a top bar with a back arrow, and a scrollable list of
 * tappable rows built from a SettingViewModel.SettingState. PhoneBindPage reads the state from the
 * view model and hands it to PhoneBindContent, which only draws that state and reports taps
 * through its lambdas. It never changes the state itself. The screen redraws from whatever the
 * state holds, including a blocking text dialog and an optional last row.
 */
package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.quavovo.solrivo.R
import app.dialog3.TextDialog
import app.search2.SearchBar
import app.media.ui.TopBar

object PhoneBindScreen {
    @Composable
    fun PhoneBindPage(
        modifier: Modifier = Modifier,
        viewModel: SettingViewModel,
        navController: NavController,
        onClickPhoneBind: (phoneNumber: String) -> Unit,
        onClickBack: () -> Unit = {},
        onSendCodeSuccess: () -> Unit = {},
        onSendCodeFailure: () -> Unit = {}
    ) {
        val state = viewModel.state
        // The back arrow always pops the NavController back stack, so the onClickBack parameter of
        // this function is not what the top bar calls.
        PhoneBindContent(
            modifier = modifier,
            state = state,
            onClickBack = { navController.popBackStack() },
            onClickPhoneBind = onClickPhoneBind,
            onSendCodeSuccess = { onClickBack() },
            onSendCodeFailure = { onSendCodeSuccess() },
            onClickLastItem = { onSendCodeFailure() }
        )
    }

    @Composable
    fun PhoneBindContent(
        modifier: Modifier = Modifier,
        state: SettingViewModel.SettingState,
        onClickBack: () -> Unit,
        onClickPhoneBind: (phoneNumber: String) -> Unit,
        onSendCodeSuccess: () -> Unit = {},
        onSendCodeFailure: () -> Unit = {},
        onClickLastItem: () -> Unit = {}
    ) {
        // A dialog is shown as long as a loading text is set
        state.loadingText?.let {
            // onDismissRequest does nothing here, so the dialog goes away only when
            // state.loadingText becomes null again.
            TextDialog(onDismissRequest = {}, text = it)
        }

        // The outer column fills the width on a white background and stacks the top bar above the
        // list.
        Column(
            modifier = modifier.fillMaxWidth().background(color = Color.White)
        ) {
            TopBar.WithNavigation(
                content = { Text(text = stringResource(R.string.account_settings)) },
                onClickBack = onClickBack
            )

            // weight(1f, fill = false) caps the list at the height left under the top bar without
            // stretching it when the rows are short. verticalScroll lets taller content scroll.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState())
            ) {
                // Every row shares this 50 dp height.
                val itemModifier = Modifier.height(50.dp)

                // A null mobile is shown as empty text and passed on as "", so onClickPhoneBind
                // always receives a non-null String.
                SearchBar(
                    modifier = itemModifier,
                    title = { Text(text = stringResource(R.string.bound_mobile_phone_number)) },
                    suffixHint = { Text(text = state.mobile ?: "") },
                    onClick = {
                        onClickPhoneBind(state.mobile ?: "")
                    }
                )

                SearchBar(
                    modifier = itemModifier,
                    title = { Text(text = stringResource(R.string.account_password)) },
                    suffixHint = { Icon(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null) },
                    onClick = { onSendCodeSuccess() }
                )

                SearchBar(
                    modifier = itemModifier,
                    title = { Text(text = stringResource(R.string.cancel_account)) },
                    suffixHint = { Icon(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null) },
                    onClick = { onSendCodeFailure() }
                )

                // This row exists only while state.isBusy is true and disappears from the list
                // otherwise.
                if (state.isBusy) {
                    SearchBar(
                        modifier = itemModifier,
                        title = { Text(text = stringResource(R.string.delete_account)) },
                        suffixHint = { Icon(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null) },
                        onClick = { onClickLastItem() }
                    )
                }

                // A fixed 50 dp gap after the last row adds blank space at the end of the
                // scrollable content.
                Spacer(modifier = Modifier.height(50.dp))
            }
        }
    }
}
