/*
 * Shows the phone-binding settings screen. Screen turns a SettingViewModel and NavController into
 * plain state and callbacks, and Content draws the bound number, a notice and a toggle from that
 * state alone. Back pops the navigation stack, and the toggle passes the current mobile, or an
 * empty string, to onClickPhoneBind. While state.loadingText is non-null, a text dialog is drawn
 * over the page.
 */
package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.km.solrivo.R
import app.dialog3.TextDialog
import app.media.ui.ToggleSwitch
import app.media.ui.TopBar
import app.media.ui.dinFontFamily

object PhoneBindPage {

    @Composable
    fun Screen(
        modifier: Modifier = Modifier,
        viewModel: SettingViewModel,
        navController: NavController,
        onClickPhoneBind: (String) -> Unit,
    ) {
        // Only viewModel.state is read here, so Content depends on no view model or navigation
        // object and can be driven by any SettingState.
        Content(
            modifier = modifier,
            state = viewModel.state,
            onClickBack = {
                navController.popBackStack()
            },
            onClickPhoneBind = onClickPhoneBind
        )
    }

    @Composable
    fun Content(
        modifier: Modifier = Modifier,
        state: SettingViewModel.SettingState,
        onClickBack: () -> Unit,
        onClickPhoneBind: (String) -> Unit
    ) {
        // The dismiss callback does nothing, so the dialog stays until a later recomposition sees
        // loadingText as null.
        state.loadingText?.let { msg ->
            TextDialog({}, text = msg)
        }
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(Color.White)
        ) {
            TopBar.WithNavigation(
                onClickBack = onClickBack
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The fixed spacers of 161, 15 and 106 dp place the content at set offsets below
                // the top bar rather than centring it vertically.
                Spacer(modifier = Modifier.height(161.dp))

                // Bottom alignment lines up the lower edges of the 15sp label and the larger 20sp
                // number.
                Row(verticalAlignment = Alignment.Bottom) {
                    Text(
                        text = stringResource(id = R.string.bound_mobile_phone_number),
                        color = Color(0xFF111520),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )

                    // A null mobile renders as blank, and dashes become spaces, so "138-0000-0000"
                    // displays as "138 0000 0000".
                    Text(
                        text = (state.mobile ?: "").replace("-", " "),
                        color = Color(0xFF111520),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = dinFontFamily
                    )
                }

                Spacer(modifier = Modifier.height(15.dp))

                Text(
                    text = stringResource(id = R.string.bind_your_mobile_phone_number_with_confidence_we_will_protect),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = Color(0xFF111520).copy(alpha = 0.5f),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(106.dp))

                ToggleSwitch(
                    Modifier.padding(horizontal = 32.5.dp),
                    content = {
                        Text(
                            text = stringResource(id = R.string.change_bound_mobile_phone_number),
                            fontSize = 12.sp
                        )
                    },
                    onClick = { checked ->
                        onClickPhoneBind(state.mobile ?: "")
                    }
                )
            }
        }
    }
}
