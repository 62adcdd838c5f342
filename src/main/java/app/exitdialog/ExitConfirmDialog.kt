/*
 * Shows an exit confirmation inside a Dialog: two full-width 60dp tappable rows, exit and then
 * cancel, split by a 1dp divider and followed by 10dp of white space. The caller owns all state,
 * because this function only passes visible and onDismissRequest to Dialog and wires each row's
 * click to its callback.
 */
package app.exitdialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.navigation.stringResource
import com.km.core.R
import dialog.Dialog
import androidx.compose.ui.graphics.Color

/**
 * Nothing here sets visible to false, so the caller's handlers must update their own state for the
 * dialog to close.
 */
@Composable
fun showExitDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    onClickExit: () -> Unit,
    onClickCancel: () -> Unit
) {
    Dialog(visible = visible, onDismissRequest = onDismissRequest) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(Color.White)
        ) {
            Column(modifier = Modifier) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .clickable(interactionSource = null, indication = ripple()) { onClickExit() },
                    contentAlignment = Alignment.Center,
                ) {

                    Text(
                        text = stringResource(R.string.exit_family),
                        style = TextStyle(
                            color = Theme.colors.title,
                            fontSize = 16.sp,
                        )
                    )
                }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Color(0xfff0f2f5))
                )

                // The cancel row matches the exit row's size and ripple but uses the secondary
                // text color from Theme.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .clickable(interactionSource = null, indication = ripple()) {
                            onClickCancel()
                        },
                    contentAlignment = Alignment.Center,
                ) {

                    Text(
                        text = stringResource(R.string.cancel), style = TextStyle(
                            color = Theme.colors.textSecondary,
                            fontSize = 16.sp,
                        )
                    )
                }
            }

            // Empty spacer that adds 10dp below the rows; it sits inside the outer Column, so the
            // white background covers it too.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
            )
        }

    }
}
