/*
 * Draws the live PK settings panel: a 240dp white sheet with rounded top corners, a bold header
 * and one toggle row for the do-not-disturb setting. The panel reads everything from a
 * PkInviteState and reports taps through onNotDisturbClick with the requested new value, so the
 * state changes only when the caller updates it. While the state's submitting flag is set, a text
 * dialog is shown over the panel.
 */
package live.pk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialog3.TextDialog
import app.design.Theme
import app.media.ui.ActionButton
import app.search2.TitleText
import com.km.core.R

object PkInviteScreen {

    /**
     * Lays out a settings row as a 25dp inset, the title, a flexible gap, then a 35x20dp toggle
     * and a 20dp end margin.
     */
    @Composable
    private fun drawInviteRow(
        modifier: Modifier = Modifier,
        checked: Boolean,
        title: @Composable () -> Unit,
        onClick: () -> Unit,
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Spacer(Modifier.width(25.dp))

            TitleText(title = title)

            // The weighted spacer takes all leftover width, which pins the toggle to the row's end
            // whatever the title's length.
            Spacer(Modifier.fillMaxWidth().weight(1.0f))

            ActionButton(modifier = Modifier.size(35.dp,20.dp), checked) {
                onClick()
            }
            Spacer(Modifier.width(20.dp))
        }
    }

    @Composable
    fun drawPkSettingsPanel(
        modifier: Modifier = Modifier,
        onNotDisturbClick: (Boolean) -> Unit,
        state: PkInviteState,
    ) {

        // The dismiss handler does nothing, so the dialog stays until submitting turns false
        // again.
        if (state.submitting == true) {
            TextDialog(
                onDismissRequest = {},
                text = stringResource(R.string.submiting)
            )
        }
        Column(
            modifier = modifier
                .height(240.dp)
                .fillMaxWidth()
                .background(
                    color = Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    stringResource(R.string.set_live_pk),
                    Modifier.align(Alignment.CenterStart),
                    style = TextStyle(
                        color = Theme.colors.text,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }

            drawInviteRow(
                title = NotDisturbContent.notDisturbLambda,
                checked = state.notDisturb,
                onClick = {
                    onNotDisturbClick(!state.notDisturb)
                })
        }
    }

}
