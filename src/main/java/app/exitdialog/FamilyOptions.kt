/*
 * Shows a list of family member actions as a white panel with rounded top corners, optionally
 * inside a Dialog. showOptionsDialog wraps showOptionList in a Dialog, and showOptionList passes
 * its arguments straight to the private drawOptionList. The caller passes one of the two preset
 * lists and owns `visible`. Choosing a row only calls onClickOption and does not close the dialog,
 * so the caller must also hide it, for example by setting `visible` to false.
 */
package app.exitdialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.stringResource
import com.km.core.R
import dialog.Dialog
import app.design.Theme

/**
 * Menu for a member who is not a deputy. It offers to set deputy, and keeps CANCEL last so no
 * divider is drawn after it.
 */
val defaultOptions = listOf(MemberAction.KICK, MemberAction.SET_DEPUTY, MemberAction.CANCEL)

/**
 * Same as defaultOptions, except that SET_DEPUTY is swapped for UNSET_DEPUTY for a member who is
 * already a deputy.
 */
val deputyOptions = listOf(MemberAction.KICK, MemberAction.UNSET_DEPUTY, MemberAction.CANCEL)

@Composable
private fun drawOptionList(
    modifier: Modifier = Modifier,
    optionList: List<MemberAction>,
    onClickOption: (MemberAction) -> Unit
) {
    // The top corners are clipped before the white background is drawn, so the background takes
    // the rounded shape.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows follow the list order. An empty list draws only the bottom spacer.
        optionList.forEach { option ->
            Column {
                // Each row is a full-width target 60dp tall. The ripple is drawn without a shared
                // interaction source.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .clickable(
                            interactionSource = null,
                            indication = ripple(),
                        ) { onClickOption(option) },
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The `when` is used as a value, so it must cover every MemberAction. Adding a
                    // new action will not compile until a string is mapped here.
                    val text = stringResource(
                        when (option) {
                            MemberAction.KICK -> R.string.kick_out_from_family
                            MemberAction.SET_DEPUTY -> R.string.set_deputy_patriarch
                            MemberAction.UNSET_DEPUTY -> R.string.unset_deputy_patriarch
                            MemberAction.CANCEL -> R.string.cancel
                        }
                    )
                    // Only CANCEL uses the secondary text colour. All other actions use the
                    // primary colour at the same 16sp size.
                    val style = when (option) {
                        MemberAction.CANCEL -> TextStyle(
                            color = Theme.colors.textSecondary,
                            fontSize = 16.sp
                        )
                        else -> TextStyle(
                            color = Theme.colors.textPrimary,
                            fontSize = 16.sp
                        )
                    }
                    Text(text = text, style = style)
                }
                // A 1dp divider follows every row except CANCEL. With defaultOptions, dividers
                // appear after KICK and SET_DEPUTY. A list without CANCEL ends with a divider.
                if (option != MemberAction.CANCEL) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(Color(0xFFF0F2F5))
                    )
                }
            }
        }
        // Adds 10dp of empty space below the last row.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(10.dp))
    }
}

@Composable
fun showOptionsDialog(
    visible: Boolean,
    optionList: List<MemberAction>,
    onClickOption: (MemberAction) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Visibility and dismissal are handled by Dialog. This function only supplies the content.
    Dialog(
        visible = visible,
        onDismissRequest = onDismissRequest
    ) {
        showOptionList(
            optionList = optionList,
            onClickOption = onClickOption
        )
    }
}

/**
 * 가족 관리 옵션 목록을 보여줍니다.
 */
@Composable
fun showOptionList(
    modifier: Modifier = Modifier,
    optionList: List<MemberAction>,
    onClickOption: (MemberAction) -> Unit,
) {
    drawOptionList(
        modifier = modifier,
        optionList = optionList,
        onClickOption = onClickOption
    )
}
